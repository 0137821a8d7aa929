package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belveren.volume.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import n5.Item

class ItemListViewModel : ViewModel() {
    private val repository = MyApplication.getRepository()
    private val itemsLazy = lazy { repository.getAllItems() }
    /**
     * items is assigned during construction, so the lazy is forced at once and getAllItems runs
     * exactly once per view model.
     */
    val items: LiveData<List<Item>> = fetchItems()

    private fun fetchItems(): LiveData<List<Item>> {
        return itemsLazy.value
    }




    // The delete runs in a coroutine; the value returned here is read without waiting for it.
    fun deleteItemById(id: Long): Int {
       var result=0
        viewModelScope.launch(Dispatchers.IO) {
          result=  repository.deleteItemById(id)
        }
         return result
    }

}
