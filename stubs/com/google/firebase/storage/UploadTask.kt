// Stand-in for com.google.firebase.storage.UploadTask (firebase-storage is not served here):
// a Task of an upload that the stand-in StorageReference has already finished; every Task
// method is passed on to a completed com.google.android.gms.tasks.Task.
package com.google.firebase.storage

import android.app.Activity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

/**
 * Wraps a Task that is already complete, so listeners fire at once. It has no progress listeners
 * and no pause, resume or cancel, unlike the real UploadTask, which runs the upload and reports
 * its progress. The snapshot holds only the reference and the total byte count.
 */
class UploadTask internal constructor(
    private val task: Task<TaskSnapshot>,
) : Task<UploadTask.TaskSnapshot>() {

    /** The uploaded file's reference and size. */
    class TaskSnapshot internal constructor(val storage: StorageReference, val totalByteCount: Long)

    override fun isComplete(): Boolean = task.isComplete
    override fun isSuccessful(): Boolean = task.isSuccessful
    override fun isCanceled(): Boolean = task.isCanceled
    override fun getResult(): TaskSnapshot = task.result
    override fun <X : Throwable> getResult(exceptionType: Class<X>): TaskSnapshot = task.getResult(exceptionType)
    override fun getException(): Exception? = task.exception

    override fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> =
        apply { task.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> =
        apply { task.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> =
        apply { task.addOnSuccessListener(executor, listener) }

    override fun addOnFailureListener(listener: OnFailureListener): Task<TaskSnapshot> =
        apply { task.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<TaskSnapshot> =
        apply { task.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): Task<TaskSnapshot> =
        apply { task.addOnFailureListener(executor, listener) }

    override fun addOnCompleteListener(listener: OnCompleteListener<TaskSnapshot>): Task<TaskSnapshot> =
        apply { task.addOnCompleteListener(listener) }
    override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TaskSnapshot>): Task<TaskSnapshot> =
        apply { task.addOnCompleteListener(activity, listener) }
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TaskSnapshot>): Task<TaskSnapshot> =
        apply { task.addOnCompleteListener(executor, listener) }

    override fun addOnCanceledListener(listener: OnCanceledListener): Task<TaskSnapshot> =
        apply { task.addOnCanceledListener(listener) }
    override fun addOnCanceledListener(activity: Activity, listener: OnCanceledListener): Task<TaskSnapshot> =
        apply { task.addOnCanceledListener(activity, listener) }
    override fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener): Task<TaskSnapshot> =
        apply { task.addOnCanceledListener(executor, listener) }

    override fun <R> continueWith(continuation: Continuation<TaskSnapshot, R>): Task<R> =
        task.continueWith(continuation)
    override fun <R> continueWith(executor: Executor, continuation: Continuation<TaskSnapshot, R>): Task<R> =
        task.continueWith(executor, continuation)
    override fun <R> continueWithTask(continuation: Continuation<TaskSnapshot, Task<R>>): Task<R> =
        task.continueWithTask(continuation)
    override fun <R> continueWithTask(executor: Executor, continuation: Continuation<TaskSnapshot, Task<R>>): Task<R> =
        task.continueWithTask(executor, continuation)
    override fun <R> onSuccessTask(continuation: SuccessContinuation<TaskSnapshot, R>): Task<R> =
        task.onSuccessTask(continuation)
    override fun <R> onSuccessTask(executor: Executor, continuation: SuccessContinuation<TaskSnapshot, R>): Task<R> =
        task.onSuccessTask(executor, continuation)
}
