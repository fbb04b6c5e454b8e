/* Stand-in for Google Play services, written from the calls PluginOnline makes (not from the real
 * library): just enough for PluginOnline to compile and run in one process. */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

/** Travels inside one process only (an Intent extra), so it is never written to a Parcel. */
public class Invitation implements Parcelable {
	private final String invitationId;
	private final int variant;
	private final Participant inviter;

	public Invitation(String invitationId, int variant, Participant inviter) {
		this.invitationId = invitationId;
		this.variant = variant;
		this.inviter = inviter;
	}

	public String getInvitationId() {
		return invitationId;
	}

	public int getVariant() {
		return variant;
	}

	public Participant getInviter() {
		return inviter;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The library's invitation can be written to a Parcel; this one throws.
		throw new UnsupportedOperationException("in-process only");
	}
}
