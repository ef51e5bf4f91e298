/*
 * Shows paint categories as swipeable pages under a tab strip and switches between a loading panel
 * and the pager based on the view model's load state. initView creates the adapter and links tabs
 * to pages. Because pagerAdapter is lateinit, that must happen before initData's category observer
 * fires. initData registers both observers, then starts the data requests. A load error finishes
 * the hosting activity, and the settings icon opens SettingActivity.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.activity.SettingActivity
import com.draletro.number.paint.free.base.BaseFragment2
import com.draletro.number.paint.free.paint.PaintListViewModel
import com.draletro.number.paint.free.utils.LogEventUtils
import com.draletro.number.paint.free.view.PaintLoadingView
import com.draletro.number.paint.free.viewmodel.LoadingState

class PaintFragment : BaseFragment2<PaintListViewModel>() {
    private lateinit var pagerAdapter: PaintCategoryAdapter
    /**
     * Updated on every tab selection and not reset when the category list is replaced.
     */
    private var selectedPosition = 0
    private var selectedTab: TabLayout.Tab? = null
    override fun initView() {
        super.initView()
        LogEventUtils.logEvent("game_start")
        pagerAdapter = PaintCategoryAdapter(this)
        // The adapter is set before the mediator attaches, because TabLayoutMediator.attach()
        // throws if the ViewPager2 has no adapter yet.
        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter = pagerAdapter

        TabLayoutMediator(
            requireView().findViewById(R.id.tl_category),
            requireView().findViewById(R.id.viewpager)
        ) { tab, position ->
            tab.text = pagerAdapter.getItemData(position).name
        }.attach()
        requireView().findViewById<TabLayout>(R.id.tl_category).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab
                selectedPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        requireView().findViewById<AppCompatImageView>(R.id.setting).setOnClickListener {
            startSetting()
        }
    }

    private fun startSetting() {
        startActivity(Intent(activity, SettingActivity::class.java))
    }

    override fun initData() {
        super.initData()
        viewModel.paintCategoryData.observe(viewLifecycleOwner){
            // A null value is ignored, which leaves the previously shown pages in place.
            if (it == null) return@observe
            pagerAdapter.updatePaintData(it)
        }
        viewModel.loadState.observe(viewLifecycleOwner){state->
            when(state){
                LoadingState.LOADING->{
                    // While loading, the pager is hidden and the loading panel shows the animated
                    // PaintLoadingView.
                    requireView().findViewById<FrameLayout>(R.id.layout_loading).visibility = View.VISIBLE
                    requireView().findViewById<ViewPager2>(R.id.viewpager).visibility = View.GONE
                    requireView().findViewById<PaintLoadingView>(R.id.view_loading).startLoading()
                }
                LoadingState.LOADING_ERROR->{
                    requireView().findViewById<FrameLayout>(R.id.layout_loading).visibility = View.VISIBLE
                    requireView().findViewById<ViewPager2>(R.id.viewpager).visibility = View.GONE
                    requireView().findViewById<PaintLoadingView>(R.id.view_loading).hideLoading()
                    // The panel stays visible but stops animating, and then the whole hosting
                    // activity closes rather than offering a retry.
                    activity?.finish()
                }
                LoadingState.LOADING_FINISH ->{
                    // When loading finishes, the panel is hidden and the pager is shown with
                    // whatever categories the observer above has already installed.
                    requireView().findViewById<FrameLayout>(R.id.layout_loading).visibility = View.GONE
                    requireView().findViewById<ViewPager2>(R.id.viewpager).visibility = View.VISIBLE
                    requireView().findViewById<PaintLoadingView>(R.id.view_loading).hideLoading()
                }
            }
        }
        // Both requests start only after the observers above are registered.
        viewModel.getPaintData()
        viewModel.getOnLineData()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Sets light status bar icons for this screen.
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_paint
    }

    companion object {
        fun newInstance() = PaintFragment()
    }
}
