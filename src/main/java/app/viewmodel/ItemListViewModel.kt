/*
 * Exposes the repository's item list as LiveData and deletes items by id on the IO dispatcher.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belveren.volume.MyApplication
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import n5.Item

class ItemListViewModel : ViewModel() {
    private val repository = MyApplication.getRepository()
    private val itemsLazy = lazy { repository.getAllItems() }
    /**
     * This is set during construction, so itemsLazy must be declared above this line; if it were
     * moved below, it would still be null when fetchItems runs.
     */
    val items: LiveData<List<Item>> = fetchItems()

    private fun fetchItems(): LiveData<List<Item>> {
        return itemsLazy.value
    }




    // The delete runs in a coroutine; the returned Deferred gives its count of deleted rows.
    fun deleteItemById(id: Long): Deferred<Int> {
        return viewModelScope.async(Dispatchers.IO) {
          repository.deleteItemById(id)
        }
    }

}
