package com.draletro.number.paint.free.base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.gyf.immersionbar.ImmersionBar
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.utils.registerSafely
import com.draletro.number.paint.free.utils.unregisterSafely
import com.draletro.number.paint.free.view.PaintLoadingView
import com.draletro.number.paint.free.viewmodel.BaseViewModel2
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType

abstract class BaseActivity2<VM : BaseViewModel2> : AppCompatActivity(), IBaseView {
    
    protected lateinit var viewModel: VM
    private var loadDialog: Dialog? = null
    private var loadingView: PaintLoadingView? = null
    
    companion object {
        private const val TAG = "TAGBaseActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before viewModel is assigned. This is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().registerSafely(this)
        initParam()
        // The content view must be set before initImmersionBar, because its findViewById lookups
        // would otherwise find nothing.
        setContentView(initContentView(savedInstanceState))
        viewModel = initViewModel() ?: run {
            // Walks this class and its superclasses and takes the first type argument that is a
            // BaseViewModel2 subclass. For class MainActivity : BaseActivity2<MainViewModel>()
            // this yields MainViewModel. firstNotNullOf throws if every type argument is a type
            // variable or an unrelated class.
            val vmClass = generateSequence(javaClass as Class<*>?) { it.superclass }
                .mapNotNull { it.genericSuperclass }
                .filter { it is ParameterizedType }
                .flatMap { (it as ParameterizedType).actualTypeArguments.asSequence() }
                .firstNotNullOf { type ->
                    (type as? Class<*>)?.takeIf { BaseViewModel2::class.java.isAssignableFrom(it) }
                }
            // The instance lives in this activity's ViewModelStore, so a recreated activity gets
            // the same ViewModel back.
            @Suppress("UNCHECKED_CAST")
            ViewModelProvider(this).get(vmClass as Class<VM>)
        }
        // viewModel is assigned before these hooks run, so each of them may use it.
        initView()
        initImmersionBar()
        initData()
        initViewObservable()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSafely(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Does not call super, so no instance state is saved
    }

    /**
     * Initialize ImmersionBar with common configuration
     * This method looks the views up with findViewById, so it works with any layout.
     * For layouts without status bar or title bar, simply don't define those IDs in the layout.
     * 
     * Expected view IDs (all optional):
     * - R.id.view_status_bar - status bar view (optional)
     * - R.id.toolbar - title bar/toolbar (optional)
     */
    open fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
            .keyboardEnable(true)
        
        // Check if status bar view exists (optional)
        findViewById<android.view.View>(R.id.view_status_bar)?.let { statusBarView ->
            immersionBar.statusBarView(statusBarView)
        }
        
        // Check if title bar/toolbar exists (optional)
        findViewById<android.view.View>(R.id.toolbar)?.let { titleBar ->
            immersionBar.titleBar(titleBar)
        }
        
        immersionBar.init()
    }

    /**
     * onBackPressed(): Handle physical back key press
     * 
     * This method handles both direct Fragments and Fragments in NavHostFragment.
     * Priority: Check Fragment's onBackPressed() first, then handle Activity default behavior.
     */
    @Deprecated("This method has been deprecated in favor of using the OnBackPressedDispatcher.")
    override fun onBackPressed() {
        // Try to handle back event through BaseFragment's onBackPressed
        if (!tryBackWithCurrentFragment()) {
            // If Fragment doesn't handle it, execute Activity's default behavior
            super.onBackPressed()
        }
    }

    /**
     * Try to handle back event with current Fragment's onBackPressed
     * 
     * Handles two scenarios:
     * 1. Direct Fragments (e.g., added via supportFragmentManager.beginTransaction().add())
     * 2. Fragments in NavHostFragment (e.g., managed by Navigation component)
     * 
     * @return true if Fragment handled the back event, false otherwise
     */
    protected fun tryBackWithCurrentFragment(): Boolean {
        val fragmentManager = supportFragmentManager
        
        // Get all fragments from FragmentManager
        val allFragments = fragmentManager.fragments
        
        // Find the first resumed Fragment (currently visible Fragment)
        val currentFragment = allFragments.firstOrNull { fragment ->
            fragment.isResumed
        }
        
        // Only the first resumed top-level fragment is asked. Inside a NavHostFragment only its
        // primary navigation fragment is asked. When none handles back this returns false and the
        // activity handles back itself.
        return when (currentFragment) {
            // Handle case where Fragment is a BaseFragment
            is BaseFragment<*, *> -> {
                currentFragment.onBackPressed()
            }
            
            // Handle case where Fragment is a NavHostFragment (child of navigation component)
            is NavHostFragment -> {
                // Get the primary fragment in the NavHostFragment
                val navigationFragment = currentFragment.childFragmentManager.primaryNavigationFragment
                
                // Check if the navigation fragment is a BaseFragment
                if (navigationFragment != null && navigationFragment is BaseFragment<*, *>) {
                    navigationFragment.onBackPressed()
                } else {
                    false
                }
            }
            
            // Handle other cases or no Fragment found
            else -> {
                false
            }
        }
    }

    fun showProgress() {
        // The dialog and its view are built once and reused by later calls.
        if (loadDialog == null) {
            loadDialog = Dialog(this, R.style.loadingProgress)
            val view = layoutInflater.inflate(R.layout.view_progress_bar, null)
            loadDialog?.setContentView(view)
            loadingView = view.findViewById(R.id.loading_view)
            loadDialog?.setCanceledOnTouchOutside(false)
        }

        // A call while the dialog is already showing does nothing, so startLoading runs once per
        // show.
        loadDialog?.let { dialog ->
            if (!dialog.isShowing) {
                dialog.show()
                loadingView?.startLoading()
            }
        }
    }

    fun dismissProgress() {
        try {
            // Skipped while the activity is finishing. Any exception from dismissing is printed
            // and swallowed, so callers never see it.
            if (!isFinishing) {
                loadDialog?.let {
                    if (it.isShowing) {
                        // The loading animation is stopped before the dialog goes away.
                        loadingView?.hideLoading()
                        it.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun initContentView(savedInstanceState: Bundle?): Int

    /**
     * Initialize ViewModel, can be overridden by subclasses to provide custom ViewModel
     * If not overridden, will automatically create ViewModel with type parameter VM using ViewModelProvider
     * 初始化ViewModel，子类可以重写此方法来提供自定义ViewModel
     * 如果不重写，将使用ViewModelProvider自动创建类型参数为VM的ViewModel
     * 
     * Subclasses can use the provided showProgress() and dismissProgress() methods in initViewModel():
     * 子类可以在 initViewModel() 中使用提供的 showProgress() 和 dismissProgress() 方法：
     * 
     * ```kotlin
     * override fun initViewModel(): MyViewModel {
     *     val viewModel = ViewModelProvider(this).get(MyViewModel::class.java)
     *     viewModel.isShowLoad.observe(this) {
     *         if (it) showProgress() else dismissProgress()
     *     }
     *     return viewModel
     * }
     * ```
     * 
     * @return ViewModel instance
     */
    protected open fun initViewModel(): VM? = null

    /**
     * 初始化数据，如果需要在初始化后处理一些操作可以重写此方法
     */
    override fun initData() {}

    override fun initParam() {}

    /**
     * 初始化控件，当包含有xml布局时可以重写此方法，以简化控件绑定步骤
     */
    protected open fun initView() {}

    override fun initViewObservable() {}

}
