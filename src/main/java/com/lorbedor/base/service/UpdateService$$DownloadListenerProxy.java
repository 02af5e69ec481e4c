/*
 * Forwards Aria download events to an UpdateService. setListener must receive that service before
 * any event arrives, or obj is still null. onTaskFail drops the exception and passes on only the
 * task.
 */
package com.lorbedor.base.service;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class UpdateService$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private UpdateService obj;

  @Override
  public void setListener(Object o) {
    obj = (UpdateService) o;
  }

  @Override
  public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.onTaskComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception ex) {
    obj.onTaskFail(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.onTaskRunning(task);
  }
}
