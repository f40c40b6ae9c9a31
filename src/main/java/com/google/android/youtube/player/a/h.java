/*
 * Wraps a d and exposes its calls one for one. Each method calls a single method of b and rethrows
 * any RemoteException wrapped in g.
 */
package com.google.android.youtube.player.a;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Forwards calls to a remote service, turning remote exceptions into unchecked ones.
 */
public final class h {

  private d b;

  private c a;

  public h(c a, d b) {
    this.a = a;
    this.b = b;
  }

  public final void a() {
    try {
      b.a();
    } catch (RemoteException e) {
      throw new g(e);
    }
  }
  
  /**
   * Method letters do not match the ones they call on b: b calls d, g calls c, h calls b and k
   * calls i, so check the target before changing a call.
   */
  public final void b() {
    try {
      b.d();
    } catch (RemoteException e) {
      throw new g(e);
    }
  }
  
  public final void c() {
    try {
      b.e();
    } catch (RemoteException e) {
      throw new g(e);
    }
  }
  
  public final void d() {
    try {
      b.f();
    } catch (RemoteException e) {
      throw new g(e);
    }
  }

  public final void e() {
    try {
      b.g();
    } catch (RemoteException e) {
      throw new g(e);
    }
  }
  
  public final void f() {
    try {
      b.h();
    } catch (RemoteException e) {
      throw new g(e);
    }
  }

  public final void g() {
    try {
      b.c();
    } catch (RemoteException e) {
      throw new g(e);
    }
  }

  public final void h() {
    try {
      b.b();
    } catch (RemoteException e) {
      throw new g(e);
    }
  }
  
  /**
   * Returns b's result as is; a failure never yields a default value and always throws g.
   */
  public final boolean i() {
    try {
      return b.j();
    } catch (RemoteException e) {
      throw new g(e);
    }
  }

  public final boolean j() {
    try {
      return b.k();
    } catch (RemoteException e) {
      throw new g(e);
    }
  }
 
  public final Bundle k() {
    try {
      return b.i();
    } catch (RemoteException e) {
      throw new g(e);
    }
  }
  
}
