/*
 * Carries an action's outcome: a success flag, the action id, the target path and the page to
 * show.
 */
package app.operation;

import android.os.Bundle;

import app.fileinfo.PageResult;
import app.fileinfo.PageType;

import java.io.Serializable;

public final class TaskResult implements Serializable {
	public boolean succeeded;
	public PageType targetPageType;
	public PageResult outcome;
	public int actionId;
	public String targetPath;

	public TaskResult() {
		new Bundle();
	}
}
