/*
 * Shows one category of paint works as a two-column grid, picking that category from the view
 * model's paintCategoryData by the index given to newInstance. initParam reads the index, initView
 * builds the grid and its adapter, and initData fills the list the adapter holds, so initView must
 * run before initData. EventBus record-change events update matching items in place and redraw
 * only those rows. Clicking an unfinished item opens PaintActivity; clicking a finished one only
 * logs.
 */
package com.draletro.number.paint.free.paint

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.base.BaseFragment2
import com.draletro.number.paint.free.utils.CommonUtils
import com.draletro.number.paint.free.utils.InLog
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaintCategoryFragment : BaseFragment2<PaintListViewModel>() {

    private lateinit var paintCategory: PaintWorkCategory

    /**
     * The adapter keeps this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private val paintWorkItems = ArrayList<PaintWorkItem>()

    private lateinit var adapter: PaintCategoryListAdapter

    /**
     * Position of this fragment's category in paintCategoryData; stays 0 when there are no
     * arguments.
     */
    private var index: Int = 0

    /**
     * Looked up on each access; requireView throws if used before the view exists or after it is
     * destroyed.
     */
    private val recyclerview_content: RecyclerView
        get() = requireView().findViewById(R.id.recyclerview_content)

    companion object {

        private const val SPAN_COUNT = 2

        private const val TAG = "PaintCategoryTAG"

        private const val EXTRA_INDEX = "extra_index"

        // The index goes into the arguments Bundle so it survives the fragment being recreated.
        fun newInstance(index: Int): PaintCategoryFragment {
            val fragment = PaintCategoryFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_INDEX, index)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun initParam() {
        super.initParam()
        val bundle = arguments
        if (bundle != null) {
            index = bundle.getInt(EXTRA_INDEX, 0)
        }
    }

    /**
     * Rebinds every row on each resume so progress changed while the fragment was hidden shows up.
     */
    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        super.initView()

        val gridLayoutManager = GridLayoutManager(context, SPAN_COUNT)
        recyclerview_content.layoutManager = gridLayoutManager
        // No item animator, so notifyItemChanged redraws rows without change animations.
        recyclerview_content.itemAnimator = null

        adapter = PaintCategoryListAdapter(paintWorkItems, requireActivity())
        recyclerview_content.adapter = adapter
        adapter.setItemClickCallback { _, position, paintWorkItem ->
            onPaintItemClick(position, paintWorkItem)
        }
        // 2 dp in pixels, used for all four sides of each grid item.
        val margin = CommonUtils.pxFromDp(2f)
        recyclerview_content.addItemDecoration(
            CategoryItemDecoration(
                margin,
                margin,
                margin,
                margin
            )
        )
    }


    override fun initData() {
        super.initData()
        // With no view model value yet, an empty "empty" category is used and the grid shows
        // nothing.
        paintCategory =
            viewModel.paintCategoryData.value?.get(index)
                ?: PaintWorkCategory("empty", listOf())
        paintWorkItems.clear()
        paintWorkItems.addAll(paintCategory.data)
        adapter.notifyDataSetChanged()
    }

    private fun onPaintItemClick(position: Int, paintWorkItem: PaintWorkItem) {
        // Finished works don't reopen the painting screen.
        if (paintWorkItem.isFinished) {
            InLog.d(TAG, "onPaintItemClick  -->  start finish activity")
            return
        }
        PaintActivity.start(
            requireContext(),
            paintWorkItem
        )
    }

    /**
     * Runs on the main thread; each row whose itemId matches the record is updated and redrawn by
     * its position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePaintRecordChangeEvent(paintRecordChangeEvent: PaintRecordChangeEvent) {
        val paintRecord = paintRecordChangeEvent.paintRecord
        paintWorkItems.forEachIndexed { index, paintWorkItem ->
            if (TextUtils.equals(paintWorkItem.itemId, paintRecord.itemId)) {
                paintWorkItem.updateWithPaintRecord(paintRecord)
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Supplies the layout resource for this fragment.
     */
    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_paint_category
    }

}
