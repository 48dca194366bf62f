/*
 * Holds one source object whose real type depends on the constructor used, and each working method
 * casts it back to the type it needs: flush() to an AnalyticsHub, get() to a Provider whose Store
 * it wraps in a new Repository, shutdown() to a Host. Calling a method that does not match the
 * stored type throws ClassCastException. The ComponentSource getters all throw
 * NullPointerException through throw null.
 */
package app.tasks;

import analytics.AnalyticsHub;
import analytics.ComponentSource;
import analytics.EventLog;
import analytics.StateStore;
import analytics.Worker;

import android.app.Service;
import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.common.internal.Preconditions;

import core.Config;

import data.Repository;
import data.Store;

import di.Factory;
import di.Provider;

import host.Host;

public class GmsServiceHolder implements Factory, ComponentSource {
   public final Object source;

   public GmsServiceHolder() {
      this.source = new SparseArray();
   }

   public GmsServiceHolder(Service service) {
      Preconditions.checkNotNull(service);
      // Stores the application context rather than the service, so the holder keeps no reference
      // to the service itself.
      Context context = service.getApplicationContext();
      Preconditions.checkNotNull(context);
      this.source = context;
   }

   public GmsServiceHolder(AnalyticsHub hub) {
      Preconditions.checkNotNull(hub);
      this.source = hub;
   }

   public GmsServiceHolder(Object source) {
      this.source = source;
   }

   @Override
   public EventLog getLog() {
      throw null;
   }

   @Override
   public Worker getWorker() {
      throw null;
   }

   @Override
   public Context getContext() {
      throw null;
   }

   @Override
   public Config getConfig() {
      throw null;
   }

   @Override
   public StateStore getState() {
      throw null;
   }

   public void flush() {
      AnalyticsHub hub = (AnalyticsHub)this.source;
      Worker worker = hub.worker;
      AnalyticsHub.checkInitialized(worker);
      worker.check();
   }

   @Override
   public Object get() {
      // A fresh Repository is built on each call around whatever Store the provider returns.
      Store store = (Store)((Provider)this.source).get();
      return new Repository(store);
   }

   public void shutdown() {
      ((Host)this.source).shutdown();
   }
}
