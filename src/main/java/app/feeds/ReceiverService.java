/*
 * Binder interface with one call, deliver, that hands a Bundle to another process and returns an
 * int. asInterface returns the in-process implementation when the binder has one, otherwise a
 * proxy that marshals the call into transaction 1.
 */
package app.feeds;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
  int deliver(Bundle bundle)
          throws RemoteException;

abstract class ReceiverServiceStub
        extends Binder
        implements ReceiverService {

    public static ReceiverService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        if (localInterface != null && localInterface instanceof ReceiverService) {
            return (ReceiverService) localInterface;
        }
        return new ReceiverServiceProxy(binder);
    }

  public static ReceiverService getDefault() {
      return ReceiverServiceStub.ReceiverServiceProxy.defaultImpl;
    }

  private static class ReceiverServiceProxy
            implements ReceiverService {
    public static ReceiverService defaultImpl;
    private IBinder remote;

      ReceiverServiceProxy(IBinder binder) {
          remote = binder;
      }

      public IBinder asBinder() {
          return remote;
      }

    public int deliver(Bundle bundle)
              throws RemoteException
    {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
      try
      {
              // The descriptor, presence flag (1 or 0) and bundle are written in the order the
              // receiving side reads them.
              data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
              if (bundle != null)
              {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
              } else {
                data.writeInt(0);
              }
          // If the remote side does not handle the transaction and a default implementation is
          // set, the call is delegated to it.
          if ((!remote.transact(1, data, reply, 0)) && (ReceiverServiceStub.getDefault() != null)) {
                  return ReceiverServiceStub.getDefault().deliver(bundle);
                }
          // Rethrows any exception the remote side wrote into the reply before the int result is
          // read.
          reply.readException();
          return reply.readInt();
      }
      finally
      {
          reply.recycle();
          data.recycle();
      }
        }
    }
}
}
