/*
 * Snapshot of six components taken from a ComponentsBuilder at construction. Each builder value is
 * cast to its component type, so a value of the wrong type throws ClassCastException here, while
 * null passes through.
 */
package app.util;

import components.ComponentsBuilder;

public final class ServiceComponents {
  public final LoggerComponent logger;
  public final SchedulerComponent scheduler;
  public final StoreComponent store;
  public final CacheComponent cache;
  public final ClockComponent clock;
  public final NetworkComponent network;

  public ServiceComponents(
      ComponentsBuilder builder) {
    this.logger = (LoggerComponent) builder.logger;
    this.scheduler = (SchedulerComponent) builder.scheduler;
    this.store = (StoreComponent) builder.store;
    this.cache = (CacheComponent) builder.cache;
    this.clock = (ClockComponent) builder.clock;
    this.network = (NetworkComponent) builder.network;
  }
}
