/*
 * Defines a three-call Binder interface for starting, querying and cancelling downloads identified
 * by tag, with a stub that a service extends and a proxy that clients hold. asInterface returns
 * the local object when the binder lives in the same process, and otherwise wraps it in
 * DownloadServiceProxy. A proxy call writes the interface token and arguments into a Parcel and
 * sends it under one of three transaction codes; on the other side the stub's onTransact checks
 * the token, reads the arguments in the same order and calls the real method. Both sides must
 * agree on the token string, the codes and the argument order.
 */
package com.android.module.app.utils.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadService extends IInterface{
	void startDownload(DownloadInfos pb,DownloadServiceCallback callback) throws RemoteException;
	boolean isTaskRunning(String tag) throws RemoteException;
	void cancelTask(String tag) throws RemoteException;
	public static abstract class DownloadServiceStub extends Binder implements DownloadService{
		public static final String DESCRIPTOR="com.android.module.app.utils.downloader.IDownloadService";
		/**
		 * Registering this object under the descriptor lets queryLocalInterface find it, which is
		 * how asInterface skips the proxy inside one process.
		 */
		public DownloadServiceStub(){
			this.attachInterface(this,"com.android.module.app.utils.downloader.IDownloadService");
		}
		/**
		 * A null binder gives null. A local object implementing DownloadService is returned as is,
		 * so its calls are plain Java calls with no parceling; any other binder is wrapped in a
		 * proxy.
		 */
		public static com.android.module.app.utils.downloader.DownloadService asInterface(IBinder obj){
			if((obj==null)){
				return null;
			}
			IInterface iin=obj.queryLocalInterface("com.android.module.app.utils.downloader.IDownloadService");
			if(((iin!=null)&&(iin instanceof com.android.module.app.utils.downloader.DownloadService))){
				return((com.android.module.app.utils.downloader.DownloadService)iin);
			}
			return new com.android.module.app.utils.downloader.DownloadService.DownloadServiceStub.DownloadServiceProxy(obj);
		}
		public IBinder asBinder(){
			return this;
		}
		@Override 
		public boolean onTransact(int code,Parcel data,Parcel reply,int flags) throws RemoteException{
			switch (code){
			case INTERFACE_TRANSACTION:
			{
				reply.writeString("com.android.module.app.utils.downloader.IDownloadService");
				return true;
			}
			case TRANSACTION_startDownload:
			{
				data.enforceInterface("com.android.module.app.utils.downloader.IDownloadService");
				DownloadInfos _arg0;
				// The int written by the proxy says whether a DownloadInfos follows; 0 means the
				// caller passed null and no task bytes are read.
				if ((0!=data.readInt())) {
					_arg0=com.android.module.app.utils.downloader.DownloadInfos.CREATOR.createFromParcel(data);
				}
				else {
					_arg0=null;
				}
				DownloadServiceCallback _arg1;
				// The callback arrives as a binder and becomes either a local object or a callback
				// proxy, so the service can report back across processes.
				_arg1=com.android.module.app.utils.downloader.DownloadServiceCallback.DownloadServiceCallbackStub.asInterface(data.readStrongBinder());
				this.startDownload(_arg0,_arg1);
				// The status goes into the reply before any result, because the proxy reads the
				// exception marker first and the result after it.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isTaskRunning:
			{
				data.enforceInterface("com.android.module.app.utils.downloader.IDownloadService");
				String _arg0;
				_arg0=data.readString();
				boolean _result=this.isTaskRunning(_arg0);
				reply.writeNoException();
				// The boolean travels as an int: 1 for true, 0 for false.
				reply.writeInt(((_result)?(1):(0)));
				return true;
			}
			case TRANSACTION_cancelTask:
			{
				data.enforceInterface("com.android.module.app.utils.downloader.IDownloadService");
				String _arg0;
				_arg0=data.readString();
				this.cancelTask(_arg0);
				reply.writeNoException();
				return true;
			}
			default:
			{
				return super.onTransact(code,data,reply,flags);
			}
			}
		}
		public static class DownloadServiceProxy implements DownloadService{
			public IBinder remote;
			public DownloadServiceProxy(IBinder remote){
				this.remote=remote;
			}
			public IBinder asBinder(){
				return remote;
			}
			public String getInterfaceDescriptor(){
				return "com.android.module.app.utils.downloader.IDownloadService";
			}
			public void startDownload(DownloadInfos pb,DownloadServiceCallback callback) throws RemoteException{
				// Both parcels come from the shared pool and are returned in finally, even when
				// transact or readException throws.
				Parcel _data=Parcel.obtain();
				Parcel _reply=Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.android.module.app.utils.downloader.IDownloadService");
					if ((pb!=null)) {
						_data.writeInt(1);
						pb.writeToParcel(_data,0);
					}
					else {
						_data.writeInt(0);
					}
					_data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
					// transact returns false when the remote side did not handle the code; only
					// then, and only if a default implementation is set, the call goes to it
					// instead.
					boolean _status=remote.transact(TRANSACTION_startDownload,_data,_reply,0);
					if(!_status&&getDefaultImpl()!=null){
						getDefaultImpl().startDownload(pb,callback);
						return;
					}
					// Rethrows an exception that the service side wrote into the reply; after
					// writeNoException it returns quietly.
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			public boolean isTaskRunning(String tag) throws RemoteException{
				Parcel _data=Parcel.obtain();
				Parcel _reply=Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken("com.android.module.app.utils.downloader.IDownloadService");
					_data.writeString(tag);
					boolean _status=remote.transact(TRANSACTION_isTaskRunning,_data,_reply,0);
					if(!_status&&getDefaultImpl()!=null){
						return getDefaultImpl().isTaskRunning(tag);
					}
					_reply.readException();
					// Any nonzero value is true, matching the 1 or 0 the stub writes.
					_result=(0!=_reply.readInt());
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			public void cancelTask(String tag) throws RemoteException{
				Parcel _data=Parcel.obtain();
				Parcel _reply=Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.android.module.app.utils.downloader.IDownloadService");
					_data.writeString(tag);
					boolean _status=remote.transact(TRANSACTION_cancelTask,_data,_reply,0);
					if(!_status&&getDefaultImpl()!=null){
						getDefaultImpl().cancelTask(tag);
						return;
					}
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * Static, so one default implementation serves every proxy instance.
			 */
			public static com.android.module.app.utils.downloader.DownloadService sDefaultImpl;
		}
		/**
		 * Codes count up from FIRST_CALL_TRANSACTION, and stub and proxy share these constants, so
		 * a peer that numbers them differently would run the wrong method.
		 */
		public static final int TRANSACTION_startDownload=(IBinder.FIRST_CALL_TRANSACTION+0);
		public static final int TRANSACTION_isTaskRunning=(IBinder.FIRST_CALL_TRANSACTION+1);
		public static final int TRANSACTION_cancelTask=(IBinder.FIRST_CALL_TRANSACTION+2);
		/**
		 * Can succeed at most once: any call made after a default is set throws, even with null,
		 * and a null impl with nothing set returns false and changes nothing.
		 */
		public static boolean setDefaultImpl(com.android.module.app.utils.downloader.DownloadService impl){
			if (DownloadServiceProxy.sDefaultImpl!=null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			}
			if(impl !=null) {
				DownloadServiceProxy.sDefaultImpl=impl;
				return true;
			}
			return false;
		}
		public static com.android.module.app.utils.downloader.DownloadService getDefaultImpl(){
			return DownloadServiceProxy.sDefaultImpl;
		}
	}
	/**
	 * A no-op implementation: startDownload and cancelTask do nothing, isTaskRunning reports
	 * false, and asBinder returns null because no binder stands behind it.
	 */
	class NullDownloadService implements DownloadService{
		public void startDownload(DownloadInfos pb,DownloadServiceCallback callback) throws RemoteException{
		}
		public boolean isTaskRunning(String tag) throws RemoteException{
			return false;
		}
		public void cancelTask(String tag) throws RemoteException{
		}
		public IBinder asBinder(){
			return null;
		}
	}
}
