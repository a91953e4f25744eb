/*
 * Shows one three-column grid of materials, either 58 built-in asset entries (type 1) or image
 * files from the app's material folder (type 2), chosen by the material_type argument that
 * getInstance stores. Tapping an item opens ImageProcessingActivity with its path and a flag
 * marking built-in items. A long press shows a delete bar whose buttons either delete the checked
 * items or clear the check state, both through the adapter.
 */
package com.aldato.print.activity.material

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import cn.vellelor.edu.paint.view.GridSpacingItemDecoration
import cn.vellelor.edu.util.ScreenUtils
import com.aldato.print.R
import com.aldato.print.activity.ImageProcessingActivity
import com.aldato.print.adapter.SystemMaterialAdapter
import com.aldato.print.mode.Material
import com.aldato.print.util.FileUtil
import kotlinx.android.synthetic.main.fragment_material.*

class MaterialFragment : Fragment() {

    // Lazy because requireContext works only once the fragment is attached.
    private val adapter by lazy { SystemMaterialAdapter(requireContext()) }

    // Filled once when the view is created; the click callback indexes into it with the adapter
    // position.
    private var listData = ArrayList<Material>()

    // 1 loads from assets, any other value from local files; defaults to 1.
    private var materialType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so the type is known before onViewCreated picks the data source.
        materialType = arguments!!.getInt("material_type", 1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_material, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        if (materialType == 1) initDataFromAssets() else initDataFromLocal()

    }

    private fun initView() {
        // The decoration's column count of 3 must equal the span count here, or the spacing falls
        // on the wrong columns.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ScreenUtils.dp2px(requireContext(), 4f),
                false
            )
        )
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener {
            val intent = Intent(requireContext(), ImageProcessingActivity::class.java)
            // For built-in items the path is just the name, for example m_f7.
            intent.putExtra("path", listData[it].path)
            intent.putExtra("from_material", listData[it].type == 1)
            startActivity(intent)
        }
        adapter.setOnItemLongClickListener {
            // A long press only shows the bar; which items are checked is kept by the adapter.
            llDelete.visibility = View.VISIBLE
        }
        tvDelete.setOnClickListener {
            adapter.deleteCheckedMaterials()
        }
        tvCancel.setOnClickListener {
            llDelete.visibility = View.GONE
            adapter.cancelCheckState()
        }
    }


    private fun initDataFromAssets() {
        // Builds entries m_f1 to m_f58, each using its name as its path, all with type 1.
        for (i in 1..58) {
            listData.add(Material("m_f$i", "m_f$i", 1))
        }
        adapter.setMaterials(listData)
    }

    private fun initDataFromLocal() {
        val file =
            FileUtil.loadImageFiles(FileUtil.getMaterialPath(requireContext()))
        // With no files the grid stays empty and the adapter is never given a list.
        if (file == null || file.isEmpty()) return
        if (file.size > 1)
            // Files compare by pathname, so the grid order stays the same from one load to the
            // next.
            file.sort()


        file.forEach {
            // The absolute path is kept so the tap handler can pass a real file location on.
            listData.add(Material(it.name, it.absolutePath, 2))
        }
        adapter.setMaterials(listData)
    }

    companion object {

        /**
         * The type travels in the arguments Bundle, which the framework restores when it recreates
         * the fragment.
         */
        fun getInstance(materialType: Int): Fragment {
            val fragment = MaterialFragment()
            val bundle = Bundle()
            bundle.putInt("material_type", materialType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
