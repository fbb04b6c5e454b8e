package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.jalnoza.seabattle.IGoogle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PluginOnline implements GameHelper.GameHelperListener,
RealTimeMessageReceivedListener,RoomStatusUpdateListener,RoomUpdateListener,OnInvitationReceivedListener,IGoogle{

	// Debug tag
	final static boolean ENABLE_DEBUG = false;
	final static String TAG = "pl_google";

	//Logic implementation
	boolean mWaitRoomDismissedFromCode = false;
	private IPluginOnline pIPlugin;
	private int MIN_OPPONENTS = 1;//Minimum opponents the game can start with
	private int MAX_OPPONENTS = 1;//Maximum opponents the game can start with
	// Gameplay mode
	private int MODE = 0x1;
	private GameHelper mHelper;
	// Achievements and Leaderboard requests, helps in invitations and callback responses
	final static int RC_SELECT_PLAYERS = 10000;
	final static int RC_INVITATION_INBOX = 10001;
	final static int RC_WAITING_ROOM = 10002;
	final static int REQUEST_ACHIEVEMENTS = 10003;
	final static int REQUEST_LEADERBOARD = 10004;

	// Multiplayer game confs
	private String mRoomId = null;
	private ArrayList<Participant> mParticipants = null;
	private String mMyId = null;//id of the player in the game
	private byte[] mMsgBuf;//Messages buffer
	private String mIncomingInvitationId = null;
	private int mIndex = 0;//Index for turn based games, numbers
	private String[] arrIds;//Ids used to sort players for order and start
	private int variant = 0x1;

	//Activity reference
	public Activity mActivity;

	// Constructor
	public PluginOnline(Activity ctx, int opponentsMin, int opponentsMax,IPluginOnline pl_google) {
		// Get activity reference
		mActivity = ctx;
		pIPlugin  = pl_google;

		MIN_OPPONENTS = opponentsMin;
		MAX_OPPONENTS = opponentsMax;

		mMsgBuf = new byte[11];
		// Gamehelper initialization
		mHelper = new GameHelper(mActivity);
		mHelper.enableDebugLog(ENABLE_DEBUG, TAG);
		mHelper.setup(this);
	}

	public void onStart(){
		mHelper.onStart(mActivity);
	}

	public void onStop(){
		leaveRoom();
		pIPlugin.sendPluginMessage(GoogleData.RC_ON_STOP, "");
		mHelper.onStop();
	}

	public void onPluginActivityResult(int request, int response, Intent data) {
		// GameHelper sees every result first so sign-in resolution still works; the switch only
		// handles room-related requests.
		mHelper.onActivityResult(request, response, data);
		switch(request){
		case RC_SELECT_PLAYERS:
			handleSelectPlayersResult(response, data);
			if (response == Activity.RESULT_CANCELED)
				pIPlugin.sendPluginMessage(GoogleData.RC_LEFT_ROOM, ""); 
			break;
		case RC_INVITATION_INBOX:
			handleInvitationInboxResult(response, data);
			if (response == Activity.RESULT_CANCELED)
				pIPlugin.sendPluginMessage(GoogleData.RC_LEFT_ROOM, ""); 
			break;
		case RC_WAITING_ROOM: 
			// When the waiting room was closed by a received 'S' message, its result must be
			// ignored, or this device would broadcast start again.
			if (mWaitRoomDismissedFromCode) break;
			if (response == Activity.RESULT_OK) {
				// (start game)
				broadcastStart();
				startGame(1);
			}else if (response == Activity.RESULT_CANCELED) {
				leaveRoom();
			}else if(response == 10005){// player left the room from the waiting room UI
				leaveRoom();
			}
			break;
		}
	}

	public void signIn(){
		if(isPlayServicesInstalled()){
			mHelper.beginUserInitiatedSignIn();
		}
	}

	public void signOut(){
		mHelper.signOut();
	}
	
	public boolean isSignedIn(){
		return mHelper.isSignedIn();
	}

	public void quickGame(){
		startQuickGame();
	}

	public void invitePlayers(){
		//Entire player selection UI
		Intent intent = mHelper.getGamesClient().getSelectPlayersIntent(MIN_OPPONENTS, MAX_OPPONENTS);
		mActivity.startActivityForResult(intent, RC_SELECT_PLAYERS);
	}

	public void showInvitations(){
		//Intent to see invitations
		Intent intent = mHelper.getGamesClient().getInvitationInboxIntent();
		mActivity.startActivityForResult(intent, RC_INVITATION_INBOX);
	}

	public void acceptInvitation(){
		// The stored invitation is consumed once; calling again passes null.
		acceptInviteToRoom(mIncomingInvitationId);
		mIncomingInvitationId = null;
	}

	public void setMode(int variants){
		MODE = variants;
	}
	
	public void leaveGame(){
		leaveRoom();
	}

	public void unlockAchievement(String achid){
		if(mHelper.isSignedIn()){
			mHelper.getGamesClient().unlockAchievement(achid);
		}

	}

	public void showAchievements(){
		//Intent to see existing achievements and their progression
		Intent ach = mHelper.getGamesClient().getAchievementsIntent();
		mActivity.startActivityForResult(ach, REQUEST_ACHIEVEMENTS);
	}
	
	public void submitScore(String leaderboardid,long score){
		if(mHelper.isSignedIn()){
			mHelper.getGamesClient().submitScoreImmediate(new OnScoreSubmittedListener() {
				@Override
				public void onScoreSubmitted(int statusCode, SubmitScoreResult result) {
					pIPlugin.sendPluginMessage(GoogleData.RC_SUBMITTED_SCORE, "");
				}
			},leaderboardid, score);
		}
	}

	public void showLeaderboards(){
		//leaderboards intent
		Intent lead = mHelper.getGamesClient().getAllLeaderboardsIntent();
		mActivity.startActivityForResult(lead, REQUEST_LEADERBOARD);
	}
	
	public void getScore(String leaderboardid){
		if(mHelper.isSignedIn()){
			mHelper.getGamesClient().loadPlayerCenteredScores(
					new OnLeaderboardScoresLoadedListener() {
						@Override
						public void onLeaderboardScoresLoaded(int statusCode,
								LeaderboardBuffer leaderboards,
								LeaderboardScoreBuffer scores) {
							// Initial score to load for the player
							long pbest=0;

							//Get Player Id
							String playerId = mHelper.getGamesClient().getCurrentPlayer().getPlayerId();
							//Compare player Ids to determine that it is the right player loaded
							for (LeaderboardScore b : scores) {
								// Only the current player's entry is kept; if absent, 0 is
								// reported.
								if(b.getScoreHolder().getPlayerId().equals(playerId)){
									pbest = b.getRawScore();
								}
							}
							pIPlugin.sendPluginMessage(GoogleData.RC_GET_SCORE, ""+pbest);
						}
					},leaderboardid, 2, // time span
					1, 25, // collection, page size
					true); // use cache
		}
	}
	

	/*----------------------------------ROOM HANDLER--------------------------------------------*/
	//Broadcast start, this has to be performed via something like this function
	void broadcastStart(){
		// Start message is two bytes; the buffer is 11 bytes long and the whole buffer is sent, so
		// trailing bytes go out as well.
		mMsgBuf[0] = 'S';//S for start
		mMsgBuf[1] = ((byte)0);//Position option
		// Skips ourselves and anyone not yet joined; throws if no room update has set
		// mParticipants.
		for (Participant p : mParticipants) {
			if (p.getParticipantId().equals(mMyId))
				continue;
			if (p.getStatus() != Participant.STATUS_JOINED)
				continue;
			mHelper.getGamesClient().sendReliableRealTimeMessage(null, mMsgBuf,
					mRoomId, p.getParticipantId());
		}
	}

	// Broadcast a message to everybody else.
	public void sendMessage(String msg) {
		for (Participant p : mParticipants) {
			if (p.getParticipantId().equals(mMyId))
				continue;
			if (p.getStatus() != Participant.STATUS_JOINED)
				continue;
			// Payload is raw text; the receiver reads the first character as the message type, so
			// callers must prefix it, e.g. "G" for game data.
			mHelper.getGamesClient().sendReliableRealTimeMessage(null, msg.getBytes(),
					mRoomId, p.getParticipantId());
		}
	}
	//Realtime message being received
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm) {
		byte[] buf = rtm.getMessageData();
		// Assumes a non-empty payload; the first byte is the message type and the rest becomes the
		// text, so an empty message would throw here.
		String d = new String(buf,1,buf.length-1);

		if(buf[0] == 'S'){//Lock the room and trigger start
			//Dismiss waiting room
			dismissWaitingRoom();
			//(start game)
			startGame(2);
		}else if(buf[0] == 'N'){//Name received
			pIPlugin.sendPluginMessage(GoogleData.RC_NAME, d);
		}else if(buf[0] == 'Q'){
			
		}else if(buf[0] == 'G'){//Game exchanged messages
			pIPlugin.sendPluginMessage(GoogleData.RC_GAME, d);
		}
	}
	
	public void showToast(final String message){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	void acceptInviteToRoom(String invId) {
		//Send the invitation variant to the game
		pIPlugin.sendPluginMessage(GoogleData.RC_VARIANT, ""+variant);
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setInvitationIdToAccept(invId)
		.setMessageReceivedListener(this)
		.setRoomStatusUpdateListener(this);
		mHelper.getGamesClient().joinRoom(roomConfigBuilder.build());
	}

	// Start a quick game
	void startQuickGame() {

		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS, MAX_OPPONENTS, 0);
		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		rtmConfigBuilder.setVariant(MODE);
		mHelper.getGamesClient().createRoom(rtmConfigBuilder.build());
	}

	// Create a room with the selected players
	private void handleSelectPlayersResult(int response, Intent data) {
		if (response != Activity.RESULT_OK) {
			return;
		}
		// get the invitee list
		final ArrayList<String> invitees = data
				.getStringArrayListExtra("players");

		// get the automatch criteria
		Bundle autoMatchCriteria = null;
		int minAutoMatchPlayers = data.getIntExtra("min_automatch_players", 0);
		int maxAutoMatchPlayers = data.getIntExtra("max_automatch_players", 0);

		// Auto-match is only added when the picker asked for extra random players.
		if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
			autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers,
					maxAutoMatchPlayers, 0);
		}

		// create the room and specify a variant if appropriate
		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.addPlayersToInvite(invitees);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		rtmConfigBuilder.setVariant(MODE);
		if (autoMatchCriteria != null) {
			rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		}
		mHelper.getGamesClient().createRoom(rtmConfigBuilder.build());
	}

	//When an invitation is picked from the inbox
	private void handleInvitationInboxResult(int response, Intent data) {
		if (response != Activity.RESULT_OK) {
			return;
		}

		Invitation inv = data
				.getExtras().getParcelable("invitation");

		variant = inv.getVariant();
		acceptInviteToRoom(inv.getInvitationId());
	}

	void leaveRoom() {
		// Clearing mRoomId stops a second leave call; without a room the game is told at once
		// because no onLeftRoom callback will come.
		if (mRoomId != null) {
			mHelper.getGamesClient().leaveRoom(this, mRoomId);
			mRoomId = null;
		} else {
			pIPlugin.sendPluginMessage(GoogleData.RC_LEFT_ROOM,""); 
		}
	}

	void showWaitingRoom(Room room) {
		mWaitRoomDismissedFromCode = false;
		// minimum number of players required for our game (opponents plus ourselves)
		final int MIN_PLAYERS = MIN_OPPONENTS + 1;
		Intent i = mHelper.getGamesClient().getRealTimeWaitingRoomIntent(room, MIN_PLAYERS);
		// show waiting room UI
		mActivity.startActivityForResult(i, RC_WAITING_ROOM);
	}

	// Dismiss the waiting room UI
	void dismissWaitingRoom() {
		// Set before finishing so the RC_WAITING_ROOM result arriving afterwards is ignored.
		mWaitRoomDismissedFromCode = true;
		mActivity.finishActivity(RC_WAITING_ROOM);
	}

	void updateRoom(Room room) {
		mParticipants = room.getParticipants();
	}

	// (start the gameplay phase)
	void startGame(int code) {
		int i = 0;
		while (i < arrIds.length && !arrIds[i].equals(mMyId)) i++;
		mIndex = i;
		pIPlugin.sendPluginMessage(GoogleData.RC_START, ""+mIndex);
	}

	// Show error message about game being cancelled and return to main screen.
	void showGameError(String message) {
		showToast(message);
		pIPlugin.sendPluginMessage(GoogleData.RC_LEAVE,"");
	}
	
	public boolean isPlayServicesInstalled() {
		final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
		if (status != ConnectionResult.SUCCESS) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
							status, mActivity, 69);
					dialog.show();
					}
			});
			return false;
		}
		return true;
	}
	
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		//Notify the game about the sign in
		pIPlugin.sendPluginMessage(GoogleData.RC_SIGNED, "");
		mHelper.getGamesClient().registerInvitationListener(this);
		// Sign-in may have come from tapping an invitation; it is accepted straight away.
		if (mHelper.getInvitationId() != null) {
			acceptInviteToRoom(mHelper.getInvitationId());
		}
	}
	
	@Override
	public void onInvitationReceived(Invitation invitation) {
		mIncomingInvitationId = invitation.getInvitationId();
		// The variant is kept so acceptInviteToRoom can report it to the game before joining.
		variant = invitation.getVariant();
		//Send name to game
		pIPlugin.sendPluginMessage(GoogleData.RC_INVITATION, invitation.getInviter().getDisplayName());
	}

	@Override
	public void onLeftRoom(int arg0, String arg1) {
		pIPlugin.sendPluginMessage(GoogleData.RC_LEFT_ROOM,""); 
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		// Cleared so a later leaveRoom reports RC_LEFT_ROOM instead of leaving a dead room.
		mRoomId = null;
		showGameError(mActivity.getResources().getText(R.string.gamehelper_opponent_left).toString());
	}
	
	@Override
	public void onConnectedToRoom(Room room) {
		// (get room ID, participants and my ID)
		mRoomId = room.getRoomId();
		mParticipants = room.getParticipants();
		mMyId = room.getParticipantId(mHelper.getGamesClient().getCurrentPlayerId());

		// collect the participant ids, sorted to give every player the same order
		arrIds = new String[mParticipants.size()];
		for (int i = 0; i < arrIds.length; i++) {
			arrIds[i] = mParticipants.get(i).getParticipantId();
		}
		
		Arrays.sort(arrIds);
	}

	@Override
	public void onRoomCreated(int code, Room room) {
		if (code != 0) {
			// show error message, return to main screen.
			showGameError(mActivity.getResources().getText(R.string.gamehelper_game_error).toString());
			return;
		} else {
			// show the waiting room UI
			if (room != null) {
				// Stored early so the creator can leave before onConnectedToRoom arrives.
				mRoomId = room.getRoomId();
				showWaitingRoom(room);
			} else {
				showGameError(mActivity.getResources().getText(R.string.gamehelper_game_error).toString());
			}
		}
	}
	@Override
	public void onRoomConnected(int code, Room room) {
		if (code != 0)
			showGameError(mActivity.getResources().getText(R.string.gamehelper_game_error).toString());
		else
			updateRoom(room);
	}

	@Override
	public void onJoinedRoom(int code, Room room) {
		if (code != 0) {
			showGameError(mActivity.getResources().getText(R.string.gamehelper_game_error).toString());
			return;
		} else {
			mRoomId = room.getRoomId();
			showWaitingRoom(room);
		}
	}

	@Override
	public void onPeerDeclined(Room room, List<String> peers) {
		// peer declined invitation
		updateRoom(room);
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> peers) {
		updateRoom(room);
	}


	@Override
	public void onPeerJoined(Room room, List<String> players) {
		updateRoom(room);
	}


	@Override
	public void onPeerLeft(Room room, List<String> players) {
		pIPlugin.sendPluginMessage(GoogleData.RC_PEER_LEFT, "");
		updateRoom(room);
	}

	@Override
	public void onPeersConnected(Room room, List<String> players) {
		updateRoom(room);
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> players) {
		updateRoom(room);
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		updateRoom(room);
	}

	@Override
	public void onRoomConnecting(Room room) {
		updateRoom(room);
	}

	@Override
	public void onP2PConnected(String arg0) {}

	@Override
	public void onP2PDisconnected(String arg0) {}
}
