/*
 * Shows a list of items filtered by a metric/imperial radio toggle, with add, edit and delete
 * actions. The view model's items LiveData feeds onItemsChanged, which caches the list so a toggle
 * change can re-filter it without waiting for a new emission. updateItemList filters off the main
 * thread, then on the main thread hands the result to the adapter and swaps between the list and
 * the empty text. Add and edit both open NewContainerActivity with extras, and delete asks for
 * confirmation before calling deleteItemById.
 */
package app.item

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ItemListBinding
import n5.Item
import app.viewmodel.ItemListViewModel
import com.belveren.volume.NewContainerActivity
import com.belveren.volume.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.ItemListAdapter

class ItemFragment : Fragment() {
	private var binding: ItemListBinding? = null
	private lateinit var listAdapter: ItemListAdapter
	/**
	 * Last list received from the view model; it stays null until the first emission, so a toggle
	 * change before then only updates isMetric.
	 */
	private var items: List<Item>? = null
	/**
	 * Starts false, so imperial items are shown until the metric button is checked.
	 */
	private var isMetric = false

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = ItemListBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		val viewModel = ViewModelProvider(this)[ItemListViewModel::class.java]
		listAdapter = ItemListAdapter(requireContext())

		val recyclerView = binding!!.itemList
		recyclerView.layoutManager = LinearLayoutManager(activity)
		recyclerView.itemAnimator = DefaultItemAnimator()
		recyclerView.adapter = listAdapter

		// Observing with viewLifecycleOwner stops updates once the view is destroyed, after which
		// binding is null.
		viewModel.items.observe(viewLifecycleOwner) { onItemsChanged(it) }
		binding!!.addFab.setOnClickListener { onAddClicked(it) }

		listAdapter.setMenuListener(object : ItemListAdapter.MenuListener {
			override fun onDeleteItem(position: Int, id: Long) {
				val alertDialog = AlertDialog.Builder(requireContext())
					.setTitle("Delete!")
					.setMessage("Do you want to delete the Item?")
					.setPositiveButton("Yes") { dialogInterface, i ->
						dialogInterface.dismiss()
						viewModel.deleteItemById(id)
					}
					.setNegativeButton("No") { dialogInterface, i ->
						dialogInterface.dismiss()
					}
					.create()
				alertDialog.show()
			}

			override fun onEditItem(position: Int, id: Long, isMetric: Boolean) {
				openItemEditor(id, true, isMetric)
			}
		})

		setupUnitToggle()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// After this, any binding!! access throws, so work that touches views must not outlive the
		// view.
		binding = null
	}

	/**
	 * The defaults (-1, false, false) are what the add button sends; edit passes the real id with
	 * editMode true.
	 */
	private fun openItemEditor(
		id: Long = -1,
		editMode: Boolean = false,
		isMetric: Boolean = false) {
		val intent = Intent(requireActivity(), NewContainerActivity::class.java)
		intent.putExtra("argument", "new_item")
		intent.putExtra("edit_mode", editMode)
		intent.putExtra("saved_id", id)
		intent.putExtra("is_metric", isMetric)
		startActivity(intent)
	}

	private fun onItemsChanged(list: List<Item>) {
		items = list
		updateItemList(list)
	}

	private fun onAddClicked(view: View) {
		openItemEditor()
	}

	private fun setupUnitToggle() {
		binding!!.measurementGroup.setOnCheckedChangeListener { group, checkedId ->
			onUnitChanged(group, checkedId)
		}
	}

	private fun onUnitChanged(group: RadioGroup?, checkedId: Int) {
		when (checkedId) {
			R.id.rb_imperial -> isMetric = false
			R.id.rb_metric -> isMetric = true
		}
		// An unknown checkedId leaves isMetric unchanged but the cached list is still re-filtered.
		items?.let { updateItemList(it) }
	}

	private fun updateItemList(list: List<Item>) {
		// The coroutine is tied to the view lifecycle, so it is cancelled when the view goes away;
		// filtering runs on the Default dispatcher.
		viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
			// Example: three items, two of them metric, give two rows when isMetric is true and
			// one row when it is false.
			val unitItems = when (isMetric) {
				true ->  list.filter { it.isMetric }
				false -> list.filter { !it.isMetric }
			}
			// Views may only be touched on the main thread, hence the switch before updating the
			// adapter.
			withContext(Dispatchers.Main) {
				listAdapter.setItems(unitItems)
				when(unitItems.isEmpty()) {
					true -> {
						binding!!.itemList.visibility = View.GONE
						binding!!.emptyText.visibility = View.VISIBLE
					}
					else -> {
						binding!!.itemList.visibility = View.VISIBLE
						binding!!.emptyText.visibility = View.GONE
					}
				}
			}
		}
	}
}
