package app.operation;

import android.os.Bundle;

import app.fileinfo.PageResult;
import app.fileinfo.PageType;

import java.io.Serializable;

/**
 * Outcome of one operation, passed to every ResultListener by OperationRouter.
 */
public final class TaskResult implements Serializable {
	public boolean succeeded;
	public PageType failure;
	public PageResult target;
	public int resultCode;
	public String message;

	public TaskResult() {
		new Bundle();
	}
}
