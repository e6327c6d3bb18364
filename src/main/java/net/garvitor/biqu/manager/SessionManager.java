/*
 * Holds the session id in memory and in config prefs under SESSION_ID, counting it valid for one
 * hour after saveSessionId. getSessionId serves the in-memory id while valid and otherwise falls
 * back to the stored one; keepAlive asks ApiClient to sync only when the session is no longer
 * valid. It also keeps the latest SessionResponse, a pending-share flag and three comma-separated
 * parts of a token.
 */
package net.garvitor.biqu.manager;

import android.util.Log;

import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.SessionResponse;

public class SessionManager {

	private static final long SESSION_TIMEOUT = 3600000L; // one hour
	static SessionManager instance = null;
	private String sessionId = null;
	private long sessionTime = 0;
	private SessionResponse sessionResponse = null;
	private String first;
	private String second;
	private String third;

	private SessionManager() {

	}

	public synchronized static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public void saveSessionId(String sessionId) {
		this.sessionId = sessionId;
		// 保存到文件
		PrefsManager.getInstance().getConfigPrefs().putString("SESSION_ID", sessionId);
		this.sessionTime = System.currentTimeMillis();
		refresh();
	}

	public String getSessionId() {
		String sessionId = null;
		if (this.isSessionValid()) {
			sessionId = this.sessionId;
		} else {
			if (PrefsManager.getInstance().getConfigPrefs().contains("SESSION_ID")) {
				// The stored id is reloaded without resetting sessionTime, so it does not start a
				// new hour of validity.
				this.sessionId = PrefsManager.getInstance().getConfigPrefs().getString("SESSION_ID", "");
				sessionId = this.sessionId;
			}
		}
		return sessionId;
	}

	public void parseSessionInfo(String token) {
		// The token needs at least three comma-separated parts, else the array index throws; extra
		// parts are ignored.
		first = token.split(",")[0];
		second = token.split(",")[1];
		third = token.split(",")[2];
	}

	public String formatSessionInfo() {
		// Reorders the parsed parts, e.g. token "a,b,c" gives "b,a:c".
		return second + "," + first + ":" + third;
	}

	public boolean isSessionValid() {
		if (this.sessionId == null || this.sessionId.length() == 0) {
			return false;
		} else {
			return (System.currentTimeMillis() - this.sessionTime) <= SESSION_TIMEOUT;
		}
	}

	public void keepAlive(JsonResponseHandler handler) {
		if (this.isSessionValid()) {
			if (handler != null) {
				// A still-valid session is reported through onFailure with code 0 and no body, and
				// no request is made.
				handler.onFailure(0, null);
			}
		} else {
			// 创建session
			Log.i("KeepAlive", "start");
			ApiClient.getInstance().sync(handler);
		}
	}

	public SessionResponse getSessionResponse() {
		return sessionResponse;
	}

	public void setSessionResponse(SessionResponse response) {
		this.sessionResponse = response;
	}

	/** Whether an order's share waits to be offered; the share screen clears it when it opens. */
	private boolean pendingShare;

	public void setPendingShare(boolean pendingShare) {
		this.pendingShare = pendingShare;
	}

	public void refresh() {
		HolidayManager.getInstance().checkVersion();
	}

}
