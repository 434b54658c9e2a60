package app.filemanager.execution

/** The name the actions' Kotlin code uses for TaskResultListener. */
typealias ResultListener = TaskResultListener
