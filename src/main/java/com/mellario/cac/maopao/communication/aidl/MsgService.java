/*
 * The contract between a message service and its clients in the same process. A client registers a
 * MsgCallbackStub to receive frames and connection state, and queues outgoing frames with send. It
 * can also park the logged-in CurrentUser on the service so that other clients can read it back.
 */
package com.mellario.cac.maopao.communication.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.xip.AccessHeader;

/**
 * 消息服务接口: what a bound WanMsgService offers its clients.
 */
public interface MsgService extends IInterface {

	/**
	 * Adds a receiver of the service's packets and state. One added after the access login is
	 * told onConnected at once.
	 */
	void addCallback(MsgCallbackStub callback) throws RemoteException;

	/**
	 * Stops packets and state from reaching that callback; other registered callbacks keep
	 * receiving.
	 */
	void removeCallback(MsgCallbackStub callback) throws RemoteException;

	void setCurrentUser(CurrentUser user) throws RemoteException;

	CurrentUser getCurrentUser() throws RemoteException;

	/**
	 * Queues one frame for the access server: seq (0 for a message that wants no reply, else a
	 * number the reply comes back with to MsgCallbackStub.onReply), the header, the encoded bean.
	 */
	void send(int seq, AccessHeader header, byte[] data) throws RemoteException;
}
