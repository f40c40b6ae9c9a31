// Stand-in for the YouTube player library's remote player service (no registry serves that library):
// the calls that com.google.android.youtube.player.a.h forwards.
package com.google.android.youtube.player.a;

import android.os.Bundle;
import android.os.RemoteException;

public interface d {
  void a() throws RemoteException;
  void b() throws RemoteException;
  void c() throws RemoteException;
  void d() throws RemoteException;
  void e() throws RemoteException;
  void f() throws RemoteException;
  void g() throws RemoteException;
  void h() throws RemoteException;
  Bundle i() throws RemoteException;
  boolean j() throws RemoteException;
  boolean k() throws RemoteException;
}
