/*
 * Shows a form for a party's name and city that either creates a new record or edits an existing
 * one, depending on fragment arguments. onActivityCreated reads the mode and id; in edit mode it
 * loads the stored party on the IO dispatcher and fills the fields on the main thread. The done
 * menu item routes to addNewParty or updateParty, which reject blank fields, write through the
 * repository and close the activity on success. The binding exists only between onCreateView and
 * onDestroyView.
 */
package app.party

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import repository.RecordRepository
import app.databinding.PartyAddBinding
import n5.Party
import com.belveren.volume.MyApplication
import com.belveren.volume.NewContainerActivity
import com.belveren.volume.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PartyAddFragment : Fragment() {

    private val repository: RecordRepository = MyApplication.getRepository()
    private var binding: PartyAddBinding? = null
    private var editMode = false
    /**
     * -1 marks "no saved record"; loading an existing party only happens when the id is above it.
     */
    private var partyId = -1L

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arguments = this.arguments
        // A null arguments bundle throws here; a missing key falls back to Bundle defaults, so an
        // absent "saved_id" gives 0, which passes the later > -1 check.
        editMode = arguments?.getBoolean("edit_mode")!!
        partyId = arguments!!.getLong("saved_id")
        // Without this call onCreateOptionsMenu is never invoked and the done item never appears.
        setHasOptionsMenu(true)
        setMenuVisibility(true)

        if (editMode && partyId > -1) {
            val actionBar = (requireActivity() as NewContainerActivity).supportActionBar
            actionBar?.setTitle("Edit Party")
            // Tied to the view lifecycle so the load is cancelled if the view is destroyed before
            // the binding is used.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val party = repository.getParty(partyId)
                withContext(Dispatchers.Main) {
                    binding!!.editTextParty.setText(party.name)
                    binding!!.editTextCity.setText(party.city)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PartyAddBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; any binding!! access after this point throws.
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_done, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_done) {
            if (editMode)
                updateParty()
            else
                addNewParty()
            // The item counts as handled even when validation fails and nothing is saved.
            true
        } else
            super.onOptionsItemSelected(item)
    }

    private fun addNewParty() {
        val party = binding!!.editTextParty.text.toString()
        val cityName = binding!!.editTextCity.text.toString()
        when {
            // Only the first blank field gets an error, with the name checked before the city;
            // errors set earlier are not cleared.
            party.isBlank() -> binding!!.inputLayoutParty.error = "Enter Party name"
            cityName.isBlank() -> binding!!.inputLayoutCity.error = "Enter City"
            else -> lifecycleScope.launch {
                val id = repository.insertParty(Party(name = party, city = cityName))
                // Only a positive id counts as success; 0 or -1 shows the failure Toast and keeps
                // the form open.
                if (id > 0) {
                    Toast.makeText(
                        requireContext(),
                        "New Party added.",
                        Toast.LENGTH_SHORT
                    ).show()
                    requireActivity().finish()
                } else {
                    Toast.makeText(
                        requireContext(),
                        "Failed to add Party!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun updateParty() {
        val party = binding!!.editTextParty.text.toString()
        val cityName = binding!!.editTextCity.text.toString()
        when {
            party.isBlank() -> binding!!.inputLayoutParty.error = "Enter Party name"
            cityName.isBlank() -> binding!!.inputLayoutCity.error = "Enter City"
            else -> lifecycleScope.launch(Dispatchers.IO) {
                // Carrying partyId makes the repository target the existing row instead of
                // creating one.
                val updated = Party(id = partyId, name = party, city = cityName)
                val updatedRows = repository.updateParty(updated)
                withContext(Dispatchers.Main) {
                    // Zero rows, for example when no row has that id, shows the failure Toast.
                    if (updatedRows > 0) {
                        Toast.makeText(
                            requireContext(),
                            "Party updated.",
                            Toast.LENGTH_SHORT
                        ).show()
                        requireActivity().finish()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Failed to update Party!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

    }
}
