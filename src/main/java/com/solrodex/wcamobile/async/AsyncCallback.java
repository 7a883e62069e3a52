/*
 * Declares generic single-method listeners that a caller implements to receive a value before a
 * task runs, its result afterwards, and one or several progress values.
 */
package com.solrodex.wcamobile.async;

public class AsyncCallback {

    public interface AsyncPreExecuteListener<T>{
        void onTaskPreExecute(T value);
    }

    public interface AsyncPostExecuteListener<T>{
        void onTaskPostExecute(T result);
    }

    public interface AsyncProgressUpdate<T>{
        void onTaskProgressUpdate(T value);
    }

    public interface AsyncProgressUpdates<T>{
        void onTaskProgressUpdates(T... value);
    }

}
