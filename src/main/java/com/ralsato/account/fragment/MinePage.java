/*
 * Drives a profile page fragment: a header that shows logged-out text by default, a four-column
 * grid of function entries built from resource arrays, and a banner ad when
 * CUtils.isPremiumActive() is false. onInitCreate caches the binding, resets the header and
 * registers a global observer, while initUi wires click listeners, builds the grid and subscribes
 * to events, reading the binding field onInitCreate assigns. AccountEvent codes and a global
 * LiveEventBus key drive header refreshes while the page lives. Grid taps are dispatched by each
 * item's title string resource to activities, a tab-switch event or the app market page.
 * onDestroyView removes the forever observer and recycles both typed arrays.
 */
package com.ralsato.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.account.App;
import com.ralsato.account.R;
import com.ralsato.account.activity.AboutActivity;
import com.ralsato.account.activity.TermsAgreementActivity;
import com.ralsato.account.adapter.MineFunAdapter;
import com.ralsato.account.bean.AccountFunBean;
import com.ralsato.account.databinding.MinePageBinding;
import com.ralsato.account.utils.UserStore;
import com.ralsato.common_base.BaseFragment;
import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.CUtils;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.common_utils.LogHelper;
import com.ralsato.common_utils.UserPreferences;
import com.ralsato.common_utils.decoration.SpaceItemDecoration;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import app.ads.AdsUtils;
import app.codes.ComponentRouter;
import event.AccountEvent;
import app.event.TypedEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import bus.EventBus;

public class MinePage extends BaseFragment<MinePageBinding> implements View.OnClickListener {
	private MinePageBinding binding;
	private List<Integer> functionIconIds;
	private List<Integer> functionTitleIds;
	/**
	 * Obtained in initFunctionList; they hold resources until onDestroyView recycles them and sets
	 * them to null.
	 */
	public TypedArray functionIcons;
	public TypedArray functionTitles;
	/**
	 * One AccountFunBean per title, in array order; this list backs the grid adapter.
	 */
	private List<AccountFunBean> funBeans;

	public static final int REQUEST_CODE_LOGIN = 106;

	public static final int REQUEST_CODE_REFRESH = 109;
	public static final int REQUEST_CODE_PERMISSION = 789;

	public static final int REQUEST_CODE_PAY = 8888;

	/**
	 * Kept in a field because each evaluation of a method reference makes a new object;
	 * onDestroyView must pass this same instance to removeObserver or the forever observer stays
	 * registered.
	 */
	private final Observer<Object> globalEventObserver = this::onGlobalEventReceived;

	@Override
	public boolean openDataBind() {
		return true;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.mine_page;
	}

	@Override
	public void onInitCreate(@NonNull View rootView) {
		// Cached here; resetLoginUi, bindClickListeners and initFunctionList read this field
		// rather than calling getBinding().
		binding = getBinding();
		// Starts the header in its logged-out state before any login event arrives.
		resetLoginUi();
		// The keyed route opens automatically only when BuildEnv reports isHuawei or isXiaomi,
		// getEnterAppNum() returns exactly 1 and no premium is active; a count of 0 or 2 skips it.
		if (BuildEnv.isHuawei() || BuildEnv.isXiaomi()) {
			UserPreferences userPreferences = new UserPreferences();
			int numberForApp = userPreferences.getEnterAppNum();
			if (numberForApp == 1) {
				if (!CUtils.isPremiumActive()) {
					ComponentRouter.openSdVvWithKey("我的-自动弹出");
				}
			}
		}
		LiveEventBus.get(AccountEvent.class).observe(this, new Observer<AccountEvent>() {
			@Override
			public void onChanged(AccountEvent accountEvent) {
				accountEvent.getCode();
			}
		});
		// observeForever is not tied to this fragment's lifecycle, so onDestroyView removes the
		// observer explicitly under the same key.
		LiveEventBus.get(" ").observeForever(globalEventObserver);
	}

	/**
	 * Any value posted under the global key triggers refreshVipStatus; the payload itself is
	 * ignored.
	 */
	private void onGlobalEventReceived(Object value) {
		refreshVipStatus();
	}

	@Override
	public void initUi() {

		bindClickListeners();

		initFunctionList();

		// Bound to this fragment's lifecycle; hideVipBanner acts only on code 1001.
		LiveEventBus.get(TypedEvent.class).observe(this, this::hideVipBanner);

		// The banner is requested only for non-premium users and only when a binding exists; it
		// fills adContainer.
		if (!CUtils.isPremiumActive()) {
			if (getBinding()!=null){
				AdsUtils.showBanner(_mActivity, getBinding().adContainer, new AdsUtils.BannerAdListener() {
					@Override
					public void onAdLoaded() {

					}

					@Override
					public void onAdError(@NonNull Object... args) {

					}

					@Override
					public void onAdClosed() {

					}

					@Override
					public void onAdShow() {

					}

					@Override
					public void onAdClick() {

					}
				});
			}
		}
	}

	/**
	 * Static helpers forward to the private instance methods of the given page; the AccountEvent
	 * observer in initFunctionList calls them with MinePage.this.
	 */
	public static void callShowUserInfo(MinePage minePage) {
		minePage.showUserInfo();
	}

	public static void callRefreshVipStatus(MinePage minePage) {
		minePage.refreshVipStatus();
	}

	public static void callResetLoginUi(MinePage minePage) {
		minePage.resetLoginUi();
	}

	private void showUserInfo() {
	}

	/**
	 * Registers this fragment for the three views onClick handles; any other view routed to
	 * onClick throws.
	 */
	private void bindClickListeners() {
		binding.ivCode.setOnClickListener(this);
		binding.llToLogin.setOnClickListener(this);
		binding.tvOpen.setOnClickListener(this);
	}


	/**
	 * 初始化功能列表
	 */
	private void initFunctionList() {
		// Four items per row, spaced by 20 dp converted to pixels for the current screen density.
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
		binding.rvMine.setLayoutManager(layoutManager);
		binding.rvMine.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getContext(), 20f)));
		// Google builds read a separate icon array and, below, a separate title array; the two
		// arrays chosen must line up by index.
		if (!BuildEnv.isGoogle()) {
			functionIcons = getContext().getResources().obtainTypedArray(R.array.user_center_function_img);
		} else {
			functionIcons = getContext().getResources().obtainTypedArray(R.array.google_user_center_function_img);
		}
		this.functionIconIds = new ArrayList<>();
		for (int i = 0; i < functionIcons.length(); i++) {
			int sourceId = functionIcons.getResourceId(i, 0);
			functionIconIds.add(sourceId);
		}
		if (!BuildEnv.isGoogle()) {
			functionTitles = getContext().getResources().obtainTypedArray(R.array.user_center_function_title);
		} else {
			functionTitles = getContext().getResources().obtainTypedArray(R.array.google_user_center_function_title);
		}
		this.functionTitleIds = new ArrayList<>();
		for (int i = 0; i < functionTitles.length(); i++) {
			int sourceId = functionTitles.getResourceId(i, 0);
			functionTitleIds.add(sourceId);
		}
		// Built by title count, so the icon array needs at least as many entries as the title
		// array or get(i) throws IndexOutOfBoundsException; 4 titles and 4 icons give 4 beans, one
		// grid row.
		funBeans = new ArrayList<>();
		for (int i = 0; i < functionTitleIds.size(); i++) {
			AccountFunBean functionBean = new AccountFunBean(functionIconIds.get(i), functionTitleIds.get(i));
			funBeans.add(functionBean);
		}
		MineFunAdapter itemAdapter = new MineFunAdapter(funBeans);
		binding.rvMine.setAdapter(itemAdapter);
		itemAdapter.setOnItemClickListener((adapter1, view, pos) -> onFunItemClick(itemAdapter, adapter1, view, pos));
		// Lifecycle-bound dispatch on the event code: 1001 refreshes user info and VIP state, 1002
		// reruns the login-status hook, 1004 and 1005 both reset the header, any other code is
		// ignored.
		LiveEventBus.get(AccountEvent.class).observe(this, new Observer<AccountEvent>() {
			@Override
			public void onChanged(AccountEvent accountEvent) {
				switch (accountEvent.getCode()) {
					case 1001:
						MinePage.callShowUserInfo(MinePage.this);
						MinePage.callRefreshVipStatus(MinePage.this);
						break;
					case 1002:
						MinePage.this.onLoginStatusChanged();
						break;
					case 1004:
					case 1005:
						MinePage.callResetLoginUi(MinePage.this);
						break;
					default:
						break;
				}
			}
		});
	}


	private void onFunItemClick(MineFunAdapter itemAdapter, BaseQuickAdapter adapter1, View view, int pos) {
		// Dispatch keys on the title string resource rather than the position, so reordering the
		// arrays does not change which action a tile runs; titles not listed do nothing.
		int title = itemAdapter.getItem(pos).getTitleid();
		switch (title) {
			case R.string.mine_about_us:
				Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
				startActivity(aboutIntent);
				break;
			case R.string.mine_sticker_library:
				break;
			case R.string.mine_draft:
				// Posts 2 on the switchTab channel; the receiver decides which tab that index
				// selects.
				EventBus.switchTab().post(2);
				break;
			case R.string.mine_set:
				break;
			case R.string.mine_contact_customer_service:
			case R.string.setting_recommend:
				break;
			case R.string.mine_terms_agreement:
				startActivity(new Intent(_mActivity, TermsAgreementActivity.class));
				break;
			case R.string.mine_buy_log:
				break;
			case R.string.mine_grade:
				// Opens the market page only when some activity matches a market URI; otherwise a
				// toast is shown.
				if (isMarketAvailable(App.getAppContext())) {
					openMarket(getActivity().getPackageName());
				} else {
					toast(R.string.mine_no_market);
				}
				break;
		}
	}

	/**
	 * Builds a market details URI from the package name passed in and starts it in a new task.
	 */
	private void openMarket(String str) {
		if (getActivity() != null) {
			Uri marketUri = Uri.parse("market://details?id=" + str);
			try {
				Intent intent = new Intent("android.intent.action.VIEW", marketUri);
				// When isHuawei() is true the intent is pinned to one store package; if starting
				// it throws, the catch retries the same URI without a package so any matching app
				// can handle it.
				if (BuildEnv.isHuawei()) {
					intent.setPackage("com.huawei.appmarket");
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				Intent intent2 = new Intent("android.intent.action.VIEW", marketUri);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent2);
			}
		}
	}

	/**
	 * 是否有可处理 market:// 链接的应用
	 */
	public boolean isMarketAvailable(Context context) {
		// Matches against a market details URI with a fixed id; a non-empty result means
		// available, an empty list means not.
		Intent marketIntent = new Intent();
		marketIntent.setData(Uri.parse("market://details?id=android.browser"));
		// Only activities accepting the default category are counted.
		List activities = context.getPackageManager().queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY);
		return activities.size() != 0;
	}

	@Override
	public boolean onBackPressedSupport() {
		// Pops this fragment, then broadcasts the back press; returning false leaves the event
		// marked as not consumed.
		pop();
		EventBus.backPressed().post(Boolean.TRUE);
		return false;
	}

	/**
	 * 重置登录未成功时 的UI
	 */
	private void resetLoginUi() {
		// Restores every header view to the logged-out state: code icon and VIP badge hidden,
		// default head image, and the default name, prompt and VIP texts.
		binding.ivCode.setVisibility(View.GONE);
		binding.ivHead.setImageResource(R.drawable.ic_head);
		binding.ivVipUser.setVisibility(View.GONE);
		binding.tvName.setText(R.string.mine_unlogin);
		binding.tvNameDetail.setText(R.string.mine_tologin);
		binding.tvVipName.setText(R.string.mine_vip_cut);
		binding.tvVipDetail.setText(R.string.mine_vip_detail);
	}

	/**
	 * Attaches an empty arguments Bundle so getArguments() is non-null for this fragment.
	 */
	public static MinePage newInstance() {
		Bundle argumentsBundle = new Bundle();
		MinePage mineFragment = new MinePage();
		mineFragment.setArguments(argumentsBundle);
		return mineFragment;
	}


	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		// Runs the login-status hook first, then with a non-empty token loads user info and VIP
		// state; a null or empty token only hides the code icon.
		onFirstShow();
		if (!TextUtils.isEmpty(UserStore.getToken())) {
			showUserInfo();
			refreshVipStatus();
		} else {
			binding.ivCode.setVisibility(View.GONE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogHelper.logTest("setUserVisibleHint："+isVisibleToUser);
		// Becoming visible reruns the login-status hook; becoming hidden resets the header to
		// logged-out, so it is rebuilt on the next show.
		if (isVisibleToUser) {
			onFirstShow();
		} else {
			resetLoginUi();
		}
	}

	private void onFirstShow() {
		onLoginStatusChanged();
	}

	private void refreshVipStatus() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Checks the result code, not the request code, so any launch finishing with result 109
		// triggers the refresh.
		if (resultCode == REQUEST_CODE_REFRESH) {
			showUserInfo();
			refreshVipStatus();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// ll_to_login and iv_code take no action here, tv_open opens the keyed route, and an id
		// outside these three throws IllegalStateException.
		switch (v.getId()) {
			case R.id.ll_to_login:
				break;
			case R.id.iv_code:
				break;
			case R.id.tv_open:
				ComponentRouter.openSdVvWithKey("我的-按钮");
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + v.getId());
		}
	}

	public void onLoginStatusChanged() {
	}

	@Override
	public void startActivity(Intent intent) {
		// Every activity launched from this fragment, including the market intent, carries a
		// scene-transition options bundle built from the host activity.
		super.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(_mActivity).toBundle());
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode, ActivityOptionsCompat.makeSceneTransitionAnimation(_mActivity).toBundle());
	}

	@Override
	public FragmentAnimator onCreateFragmentAnimator() {
		// Arguments are enter, exit, pop-enter and pop-exit animations; popping uses a
		// no-animation exit.
		return new FragmentAnimator(R.anim.h_fragment_enter, R.anim.h_fragment_exit, R.anim.h_fragment_pop_enter, R.anim.pop_exit_no_anim);
	}

	@Override
	public void onDestroyView() {
		// Must use the same key and observer instance registered in onInitCreate.
		LiveEventBus.get(" ").removeObserver(globalEventObserver);
		// Null checks plus resetting to null keep a second onDestroyView from recycling an array
		// twice, which TypedArray rejects.
		if (functionIcons != null) {
			functionIcons.recycle();
			functionIcons = null;
		}
		if (functionTitles != null) {
			functionTitles.recycle();
			functionTitles = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void hideVipBanner(TypedEvent it) {
		// Only code 1001 hides the ad container; other codes leave the banner as is.
		if (it.getCode() == 1001) {
		 getBinding().adContainer.setVisibility(View.GONE);
		}
	}


}
