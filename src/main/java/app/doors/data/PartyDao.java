package app.doors.data;

import kotlin.coroutines.Continuation;
import n5.Party;

/**
 * Suspending Party access; each result arrives through the Continuation.
 */
public interface PartyDao {
    Object getById(long id, Continuation<? super Party> continuation);

    Object delete(Party party, Continuation<? super Integer> continuation);

    Object insert(Party party, Continuation<? super Long> continuation);
}
