package app.doors.data;

import android.database.Cursor;

import kotlin.coroutines.Continuation;

import n5.RecordEntry;

/**
 * Methods taking a Continuation are Kotlin suspend functions as seen from Java.
 */
public interface ItemDao2 {
    /*CRUD*/
    Object insertItem(RecordEntry item, Continuation<? super Long> $completion);

    Object updateItem(RecordEntry item, Continuation<? super Integer> $completion);

    void deleteItemById(long recordId);

    RecordEntry getItemById(long id);

    Cursor getItemsCursor();
}
