/*
 * Holds one download task's settings and status, and flattens them into an Android Parcel so the
 * task can cross a Binder call to a download service. writeToParcel and readFromParcel handle the
 * same nineteen fields in the same order, and the Parcel constructor and CREATOR rebuild a copy
 * through readFromParcel. The callback, downloader, notification, downloadedSize and totalSize
 * fields are never written, so a rebuilt copy holds their defaults. The remaining methods are
 * accessors plus a few checks, such as canStart and getExtension, computed from the same fields.
 */
package com.android.module.app.utils.downloader;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.FileDownloader;

public class DownloadInfos implements Parcelable{
	
	/**
	 * Two values for state; nothing in this class moves state away from STATE_IDLE, it only
	 * carries the value through the parcel.
	 */
	public final static int STATE_IDLE=0x0000;
	public final static int STATE_ACTIVE=0x0001;
	
	public String title;//任务标题
	public String tag;
	public String path;//文件路径
	public String hash;//数据hash值
	public int progress;//下载进度
	/**
	 * Kept on this object only and not parceled; DownloadService.startDownload takes the callback
	 * as its own argument instead.
	 */
	public DownloadServiceCallback callback=null;
	
	public int id = 0;
	public String name = "";
	public int kind = 0;
	public int state=STATE_IDLE;// 下载状态
	public int retries=0;

	public String dir = "";
	
	public String url = "";
	public String referer = "";

	public boolean paused=false;
	public String userAgent = "";
	public boolean showNotification=false;
	public boolean finished=false;
	public boolean running=false;

	/**
	 * The downloader and notification are local objects that are never written to the parcel, so a
	 * copy rebuilt from a Parcel has both as null.
	 */
	public FileDownloader downloader=null;
	public Notification notification=null;
	// 断点续传是否支持
	public boolean resumable=true;
	// Bytes written and the file's length, as DownloadsService last heard them.
	public int downloadedSize=0;
	public int totalSize=0;
	
	public DownloadInfos(){

	}

	/**
	 * A Parcel has no field names, so reads must follow exactly the order writeToParcel uses; a
	 * field added or moved in one method and not the other shifts every later read onto the wrong
	 * bytes. If any read throws, the catch stops reading and the remaining fields keep the values
	 * they already had.
	 */
	public final void readFromParcel(Parcel in){
		try{
			id = in.readInt();
			name = in.readString();
			kind = in.readInt();
			dir = in.readString();
			url = in.readString();
			// Booleans arrive as a byte, where any nonzero value means true, pairing with the 1 or
			// 0 written below.
			paused = in.readByte() != 0;
			userAgent=in.readString();
			showNotification=in.readByte() != 0;
			finished=in.readByte() != 0;
			referer=in.readString();
			progress=in.readInt();
			title=in.readString();
			tag=in.readString();
			path=in.readString();
			hash=in.readString();
			// running and resumable arrive as the text "true" or "false"; Boolean.parseBoolean
			// gives false for anything else, including null.
			running=Boolean.parseBoolean(in.readString());
			retries=in.readInt();
			state=in.readInt();
			resumable=Boolean.parseBoolean(in.readString());
		}catch(final Exception e){
		}
	}

	@Override
	public void writeToParcel(Parcel out, int flags){
		try{
			out.writeInt(id);
			out.writeString(name);
			out.writeInt(kind);
			out.writeString(dir);
			out.writeString(url);
			out.writeByte((byte) (paused ? 1 : 0));
			out.writeString(userAgent);
			out.writeByte((byte) (showNotification ? 1 : 0));
			out.writeByte((byte) (finished ? 1 : 0));
			out.writeString(referer);
			out.writeInt(progress);
			out.writeString(title);
			out.writeString(tag);
			out.writeString(path);
			out.writeString(hash);
			// Written as text rather than as a byte, to pair with the parseBoolean reads.
			out.writeString(String.valueOf(running));
			out.writeInt(retries);
			out.writeInt(state);
			out.writeString(String.valueOf(resumable));
		}catch(final Exception e){
		}
	}

	/**
	 * Required by Parcelable; DownloadService's stub calls createFromParcel only after it reads a
	 * nonzero marker.
	 */
	public static final Parcelable.Creator<DownloadInfos> CREATOR=new Parcelable.Creator<DownloadInfos>(){
		public DownloadInfos createFromParcel(Parcel in){
			return new DownloadInfos(in);
		}
		public DownloadInfos[] newArray(int size){
			return new DownloadInfos[size];
		}
	};

	public DownloadInfos(Parcel in){
		readFromParcel(in);
	}
	public String getPath(){
		return path;
	}
	public String getHash(){
		return hash;
	}
	public int getProgress(){
		return progress;
	}
	@Override
	public int describeContents(){
		return 0;
	}
	public void setShowNotification(boolean showNotification){
		this.showNotification = showNotification;
	}
	public String getTag(){
		return tag;
	}
	public DownloadServiceCallback getCallback(){
		return callback;
	}
	public String getTitle(){
		return title;
	}
	public String getUrl(){
		return url;
	}
	public String getUserAgent(){
		return userAgent;
	}
	public FileDownloader getDownloader(){
		return downloader;
	}
	public Notification getNotification(){
		return notification;
	}
	public String getDir(){
		return dir;
	}
	public String getReferer(){
		return referer;
	}
	public int getId(){
		return id;
	}
	public String getName(){
		return name;
	}
	public void setProgress(int p){
		progress = p;
	}
	public boolean isResumable(){
		return resumable;
	}

	/**
	 * Needs at least five characters: "a.apk" (length 5) passes, "a.ap" (length 4) fails, and a
	 * null name fails.
	 */
	public boolean hasValidName(){
		return name != null && name.length() >= 5;
	}
	public boolean isShowNotification(){
		return showNotification;
	}
	public boolean isPaused(){
		return paused;
	}
	public boolean isFinished(){
		return finished;
	}
	public boolean isRunning(){
		return running;
	}
	public void setPath(String path){
		this.path = path;
	}
	public void setHash(String hash){
		this.hash = hash;
	}
	public void setTag(String tag){
		this.tag = tag;
	}
	public void setDownloader(FileDownloader downloader){
		this.downloader = downloader;
	}
	public void setUrl(String url){
		this.url = url;
	}
	public void setDir(String dir){
		this.dir = dir;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public void setCallback(DownloadServiceCallback callback){
		this.callback = callback;
	}
	public void setUserAgent(String userAgent){
		this.userAgent = userAgent;
	}
	public void setResumable(boolean resumable){
		this.resumable = resumable;
	}
	public void setFinished(boolean finished){
		this.finished = finished;
	}
	public void setRunning(boolean running){
		this.running = running;
	}
	public void setPaused(boolean paused){
		this.paused = paused;
	}
	public void setNotification(Notification notification){
		this.notification = notification;
	}
	public void setReferer(String referer){
		this.referer = referer;
	}
	public void setId(int id){
		this.id = id;
	}
	/**
	 * A task with no URL can't be downloaded.
	 */
	public boolean isInvalid(){
		return url == null || url.isEmpty();
	}
	/**
	 * True only when url is non-empty, running is false and finished is false; a finished task
	 * keeps failing this check until setFinished(false) is called.
	 */
	public boolean canStart(){
		return !isInvalid() && !running && !finished;
	}
	/**
	 * A download that shows no notification runs quietly and is installed when it ends.
	 */
	public boolean isQuiet(){
		return !showNotification;
	}
	/**
	 * isShowToast and isAutoInstall both return showNotification, so that one flag decides them
	 * and, inverted, isQuiet.
	 */
	public boolean isShowToast(){
		return showNotification;
	}
	public boolean isAutoInstall(){
		return showNotification;
	}
	/**
	 * The extension of name ("" for none), which FileDownloader puts after a name made from the URL.
	 */
	public String getExtension(){
		int dot = name == null ? -1 : name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}
	public void setName(String name){
		this.name = name;
	}
}
