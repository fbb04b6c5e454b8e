/*
 * Declares Google game-services operations: sign-in state, achievements, leaderboards and scores,
 * plus multiplayer matchmaking with invitations, a mode setting and leaving.
 */
package com.jalnoza.seabattle;

public interface IGoogle {
    void signIn ();
    void signOut ();
    void sendMessage (String message);
    boolean isSignedIn();
    void showAchievements ();
    void showLeaderboards ();
    void getScore (String id);
    void submitScore (String id, long score);
    void unlockAchievement (String id);
    void quickGame();
    void invitePlayers();
    void showInvitations ();
    void acceptInvitation ();
    void setMode (int mode);
    void leaveGame ();
}
