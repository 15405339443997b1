package app.feeds;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
  int deliver(Bundle paramBundle)
          throws RemoteException;

abstract class ReceiverServiceStub
        extends Binder
        implements ReceiverService {

    /**
     * Returns the local object when the binder lives in this process, otherwise a proxy that
     * marshals each call. A null binder yields null.
     */
    public static ReceiverService asInterface(IBinder paramIBinder) {
        if (paramIBinder == null) {
            return null;
        }
        IInterface localIInterface = paramIBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        if ((localIInterface != null) && ((localIInterface instanceof ReceiverService))) {
            return (ReceiverService) localIInterface;
        }
        return new ReceiverServiceProxy(paramIBinder);
    }

  public static ReceiverService getDefault() {
      return ReceiverServiceStub.ReceiverServiceProxy.defaultImpl;
    }

  private static class ReceiverServiceProxy
            implements ReceiverService {
    public static ReceiverService defaultImpl;
    private IBinder remote;

      ReceiverServiceProxy(IBinder paramIBinder) {
          remote = paramIBinder;
      }

      public IBinder asBinder() {
          return remote;
      }

    public int deliver(Bundle paramBundle)
              throws RemoteException
    {
          Parcel localParcel1 = Parcel.obtain();
          Parcel localParcel2 = Parcel.obtain();
      try
      {
              // The interface token must match the descriptor the receiving side checks, or the
              // call is rejected.
              localParcel1.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
              // The 1 or 0 flag tells the receiver whether a Bundle follows; null sends only 0.
              if (paramBundle != null)
              {
                localParcel1.writeInt(1);
                paramBundle.writeToParcel(localParcel1, 0);
              } else {
                localParcel1.writeInt(0);
              }
          // transact returns false when the receiver does not handle code 1. A registered default
          // implementation, if any, then takes the call.
          if ((!remote.transact(1, localParcel1, localParcel2, 0)) && (ReceiverServiceStub.getDefault() != null)) {
                  return ReceiverServiceStub.getDefault().deliver(paramBundle);
                }
          // Rethrows any exception written by the remote side before the int result is read.
          localParcel2.readException();
          int i = localParcel2.readInt();
          return i;
      }
      finally
      {
          localParcel2.recycle();
          localParcel1.recycle();
      }
        }
    }
}
}
