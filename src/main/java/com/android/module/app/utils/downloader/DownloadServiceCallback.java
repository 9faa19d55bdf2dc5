/*
 * Defines the Binder callback through which a download service reports progress, completion and
 * failure to the caller, with a stub the caller extends and a proxy the service uses. The proxy
 * sends all three calls with FLAG_ONEWAY, so the sender does not wait, no reply parcel exists and
 * no exception comes back. asInterface returns the local object in the same process and a proxy
 * otherwise; DownloadService's stub builds its callback argument through it.
 * NullDownloadServiceCallback ignores every event.
 */
package com.android.module.app.utils.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadServiceCallback extends IInterface{
	void onProgress(int percent) throws RemoteException;
	void onFinished() throws RemoteException;
	void onError() throws RemoteException;
	public static abstract class DownloadServiceCallbackStub extends Binder implements DownloadServiceCallback{
		public static final String DESCRIPTOR="com.android.module.app.utils.downloader.IDownloadServiceCallback";
		public DownloadServiceCallbackStub(){
			this.attachInterface(this,"com.android.module.app.utils.downloader.IDownloadServiceCallback");
		}
		/**
		 * Called by DownloadService's stub on the binder it reads in startDownload; a null binder
		 * gives a null callback.
		 */
		public static com.android.module.app.utils.downloader.DownloadServiceCallback asInterface(IBinder obj){
			if((obj==null)){
				return null;
			}
			IInterface iin=obj.queryLocalInterface("com.android.module.app.utils.downloader.IDownloadServiceCallback");
			if(((iin!=null)&&(iin instanceof com.android.module.app.utils.downloader.DownloadServiceCallback))){
				return((com.android.module.app.utils.downloader.DownloadServiceCallback)iin);
			}
			return new com.android.module.app.utils.downloader.DownloadServiceCallback.DownloadServiceCallbackStub.DownloadServiceCallbackProxy(obj);
		}
		public IBinder asBinder(){
			return this;
		}
		@Override 
		public boolean onTransact(int code,Parcel data,Parcel reply,int flags) throws RemoteException{
			switch (code){
			case INTERFACE_TRANSACTION:
			{
				reply.writeString("com.android.module.app.utils.downloader.IDownloadServiceCallback");
				return true;
			}
			case TRANSACTION_onProgress:
			{
				data.enforceInterface("com.android.module.app.utils.downloader.IDownloadServiceCallback");
				int _arg0;
				// percent is passed on as received; neither side limits it to any range.
				_arg0=data.readInt();
				this.onProgress(_arg0);
				return true;
			}
			case TRANSACTION_onError:
			{
				data.enforceInterface("com.android.module.app.utils.downloader.IDownloadServiceCallback");
				this.onError();
				return true;
			}
			case TRANSACTION_onFinished:
			{
				data.enforceInterface("com.android.module.app.utils.downloader.IDownloadServiceCallback");
				this.onFinished();
				return true;
			}
			default:
			{
				return super.onTransact(code,data,reply,flags);
			}
			}
		}
		public static class DownloadServiceCallbackProxy implements DownloadServiceCallback{
			public IBinder remote;
			public DownloadServiceCallbackProxy(IBinder remote){
				this.remote=remote;
			}
			public IBinder asBinder(){
				return remote;
			}
			public String getInterfaceDescriptor(){
				return "com.android.module.app.utils.downloader.IDownloadServiceCallback";
			}
			/**
			 * Only a request parcel is obtained, because a one-way transaction has no reply to
			 * read.
			 */
			public void onProgress(int percent) throws RemoteException{
				Parcel _data=Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.android.module.app.utils.downloader.IDownloadServiceCallback");
					_data.writeInt(percent);
					// With FLAG_ONEWAY, transact returns once the data is handed to Binder, not
					// after onProgress has run on the other side.
					boolean _status=remote.transact(TRANSACTION_onProgress,_data,null,FLAG_ONEWAY);
					// A false status sends the event to the default implementation if one is set;
					// otherwise the event is dropped.
					if(!_status&&getDefaultImpl()!=null){
						getDefaultImpl().onProgress(percent);
						return;
					}
				}
				finally {
					_data.recycle();
				}
			}
			public void onFinished() throws RemoteException{
				Parcel _data=Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.android.module.app.utils.downloader.IDownloadServiceCallback");
					boolean _status=remote.transact(TRANSACTION_onFinished,_data,null,FLAG_ONEWAY);
					if(!_status&&getDefaultImpl()!=null){
						getDefaultImpl().onFinished();
						return;
					}
				}
				finally {
					_data.recycle();
				}
			}
			public void onError() throws RemoteException{
				Parcel _data=Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.android.module.app.utils.downloader.IDownloadServiceCallback");
					boolean _status=remote.transact(TRANSACTION_onError,_data,null,FLAG_ONEWAY);
					if(!_status&&getDefaultImpl()!=null){
						getDefaultImpl().onError();
						return;
					}
				}
				finally {
					_data.recycle();
				}
			}
			public static com.android.module.app.utils.downloader.DownloadServiceCallback sDefaultImpl;
		}
		/**
		 * onError takes +1 and onFinished takes +2, the reverse of their declaration order; the
		 * wire code comes from these constants, not from the order in the interface.
		 */
		public static final int TRANSACTION_onProgress=(IBinder.FIRST_CALL_TRANSACTION+0);
		public static final int TRANSACTION_onError=(IBinder.FIRST_CALL_TRANSACTION+1);
		public static final int TRANSACTION_onFinished=(IBinder.FIRST_CALL_TRANSACTION+2);
		/**
		 * Same rule as in DownloadService: any call after a default is set throws, and a null impl
		 * returns false without setting anything.
		 */
		public static boolean setDefaultImpl(com.android.module.app.utils.downloader.DownloadServiceCallback impl){
			if (DownloadServiceCallbackProxy.sDefaultImpl!=null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			}
			if(impl !=null) {
				DownloadServiceCallbackProxy.sDefaultImpl=impl;
				return true;
			}
			return false;
		}
		public static com.android.module.app.utils.downloader.DownloadServiceCallback getDefaultImpl(){
			return DownloadServiceCallbackProxy.sDefaultImpl;
		}
	}
	/**
	 * Discards progress, completion and error events alike, and has no binder to hand out.
	 */
	class NullDownloadServiceCallback implements DownloadServiceCallback{
		public void onProgress(int percent) throws RemoteException{
		}
		public void onFinished() throws RemoteException{
		}
		public void onError() throws RemoteException{
		}
		public IBinder asBinder(){
			return null;
		}
	}
}
