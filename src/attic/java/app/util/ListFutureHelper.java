/*
 * Treats a list of tasks as one unit. Each task's future is wrapped, and all of them are joined in
 * a CombinedFuture. That future is passed with the executor and 5000L to TimeoutResolver, and the
 * result feeds a DelayedAction that also gets the combinator and the original task list.
 */
package app.util;

import concurrent.SurfaceProvider;
import execution.Combinator;
import execution.TaskExecutor;
import futures.CombinedFuture;
import futures.FutureUtils;
import futures.TimeoutResolver;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import tasks.DelayedAction;
import tasks.Task;

public abstract class ListFutureHelper {
  public static SurfaceProvider combineTasks(
      List tasks,
      Combinator combinator,
      TaskExecutor executor) {
    ArrayList taskListenableFutures = new ArrayList<>();
    Iterator it = tasks.iterator();
    while (it.hasNext()) {
      taskListenableFutures.add(FutureUtils.wrap(((Task) it.next()).getFuture()));
    }
    CombinedFuture deferredOutput = new CombinedFuture(new ArrayList<>(taskListenableFutures), false, ExecutorProvider.get());
    SurfaceProvider timedFuture = FutureFactory.create(new TimeoutResolver(deferredOutput, executor, 5000L));
    return FutureFactory.create(new DelayedAction(timedFuture, combinator, (List) tasks));
  }
}
