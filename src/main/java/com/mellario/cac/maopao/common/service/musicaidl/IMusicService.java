/*
 * Declares the remote commands a music playback service takes over Binder: play, pause, stop,
 * clearing the playlist, and queuing songs by URI string. Each command can throw RemoteException.
 */
package com.mellario.cac.maopao.common.service.musicaidl;

public interface IMusicService extends android.os.IInterface {
    /**
     * 播放控制
     */

    public void play() throws android.os.RemoteException;

    public void pause() throws android.os.RemoteException;
    
    public void stop() throws android.os.RemoteException;

    public void clearPlaylist() throws android.os.RemoteException;

    /**
     * 文件地址
     */

    public void addSongs(java.lang.String[] uris) throws android.os.RemoteException;

    public void addSong(java.lang.String uri) throws android.os.RemoteException;

}
