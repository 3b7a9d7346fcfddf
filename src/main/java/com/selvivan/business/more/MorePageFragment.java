/*
 * Settings page with a notification switch and rows for currency, language, cache, contact,
 * feedback, policy pages, about and screen cast. initData picks per-language web URLs from config,
 * and background work for the cache size, cache clearing and the notification request reports back
 * through uiHandler messages 1000 to 1003. When the user taps the notification switch, it flips
 * straight back and moves to the new state only when the server request returns status 0. Screen
 * cast passes API level, location service and location permission checks before calling the host's
 * onLocationEnabled, and the host activity must implement MoreFragmentListener or attaching fails.
 */
package com.selvivan.business.more;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.business.about.AboutUI;
import com.selvivan.business.more.currency.CurrencyActivity;
import com.selvivan.business.more.language.LanguageActivity;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;

import shared.platform.base.config.ConfigCache;
import shared.platform.base.config.WebNavigator;
import shared.platform.base.manager.TaskExecutor;
import shared.platform.base.router.contact.ContactNavigator;
import shared.platform.base.util.CacheManager;
import shared.platform.base.util.ConfirmDialog;
import shared.platform.base.util.JsonUtils;
import shared.platform.base.util.LanguageUtils;
import shared.platform.base.util.LocationUtils;
import shared.platform.base.util.NotificationUtils;
import shared.platform.base.util.PermissionUtils;
import shared.platform.base.util.SpHelper;
import shared.platform.base.util.StringUtils;
import shared.platform.base.view.HomeView;
import shared.platform.service.analytics.EventTracker;
import shared.platform.service.request.StatusCallback;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MorePageFragment extends BaseMvpFragment implements HomeView,
    CompoundButton.OnCheckedChangeListener {

  /**
   * Implemented by the host activity. onLocationEnabled is called once screen cast has the
   * location access it needs, or straight away on API 26 and below.
   */
  public interface MoreFragmentListener {

    void onLocationEnabled();
  }

  @BindView(R.id.more_notification)
  public RelativeLayout mNotification;
  @BindView(R.id.notification_switch)
  public SwitchCompat mNotificationSwitch;
  @BindView(R.id.more_currency)
  public RelativeLayout mCurrency;
  @BindView(R.id.tv_more_currency)
  public TextView mTvMoreCurrency;
  @BindView(R.id.more_language)
  public RelativeLayout mLanguage;
  @BindView(R.id.tv_more_language)
  public TextView mTvMoreLanguage;
  @BindView(R.id.more_cache)
  public RelativeLayout mCleanCache;
  @BindView(R.id.tv_cache_size)
  public TextView tvCacheSize;
  @BindView(R.id.more_contact)
  public RelativeLayout mContact;
  @BindView(R.id.more_feedback)
  public RelativeLayout mFeedBack;
  @BindView(R.id.more_terms)
  public RelativeLayout mTerms;
  @BindView(R.id.more_privacy)
  public RelativeLayout mPrivacy;
  @BindView(R.id.more_about)
  public RelativeLayout mAbout;
  @BindView(R.id.screen_cast_container)
  public LinearLayout screenCastContainer;
  @BindView(R.id.more_screen_cast)
  public RelativeLayout screenCast;

  public BottomSheetDialog bottomSheetDialog = null;
  /**
   * Written on an executor thread by loadCacheSize and read on the main thread when message 1003
   * arrives.
   */
  public String cacheSizeText;
  public MoreFragmentListener callback;
  /**
   * Stays null if the URL JSON fails to parse, and the link handlers then do nothing.
   */
  public MoreHtmlBean htmlConfig;
  /**
   * Non-null while a notification request is in flight; requestNotificationToggle ignores calls
   * until message 1000 or 1001 clears it.
   */
  public StatusCallback statusCallback = null;
  /**
   * Kept so a new location dialog can replace one that is still showing.
   */
  public ConfirmDialog locationDialog;

  @Override
  public IPresenter createPresenter() {
    return null;
  }

  @Override
  public View createView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.fragment_more_page, null, false);
  }

  /**
   * Dismiss listener of the turn-off confirmation; re-enables the switch however that dialog
   * closes, by either button or by back.
   */
  private void restoreSwitch(DialogInterface dialogInterface) {
    mNotificationSwitch.setEnabled(true);
  }

  @Override
  public void initData() {
    super.initData();
    // Falls back to the default config when the live config has no h5UrlDict text.
    String htmlDict = (String) ConfigCache.getInstance().getConfig().get("h5UrlDict");
    if (StringUtils.isEmpty(htmlDict)) {
      htmlDict = (String) ConfigCache.getInstance().getDefaultConfig().get("h5UrlDict");
    }
    try {
      JSONObject object = new JSONObject(htmlDict);
      // The dictionary is keyed by language code; optString gives an empty string when the current
      // code has no entry.
      htmlConfig = JsonUtils.fromJson(object.optString(LanguageUtils.getLanguageCode()), MoreHtmlBean.class);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    loadCacheSize();
  }

  /**
   * Main-thread end of the background work: 1000 is a successful notification change, 1001 a
   * failed one, 1002 a confirmed cache clear and 1003 a computed cache size.
   */
  public Handler uiHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1000:
          statusCallback = null;
          hideLoading();
          // Example: the user turns the switch on, onCheckedChanged shows it off, the request
          // returns status 0, and this line shows it on and stores allow as true.
          mNotificationSwitch.setChecked(!mNotificationSwitch.isChecked());
          mNotificationSwitch.setEnabled(true);
          SpHelper.getInstance().putBoolean("allow", mNotificationSwitch.isChecked());
          break;
        case 1001:
          statusCallback = null;
          hideLoading();
          // On failure the switch keeps the reverted state and only becomes usable again.
          mNotificationSwitch.setEnabled(true);
          break;
        case 1002:
          EventTracker.getInstance().trackEvent(MorePageFragment.super.getContext(), "More_Clean");
          TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
              CacheManager.getInstance().clearCache(MorePageFragment.this.getContext());
            }
          });
          // The label reads 0 M at once, without waiting for the background clear to finish.
          tvCacheSize.setText("0 M");
          Toast.makeText(MorePageFragment.super.getContext(), MorePageFragment.super.getString(R.string.setting_clean_success), Toast.LENGTH_SHORT).show();
          break;
        case 1003:
          // Covers a result that arrives when the size view is not bound.
          if (tvCacheSize != null) {
            tvCacheSize.setText(cacheSizeText);
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * Handles the listed rows. Activities open through launchActivity, web rows need htmlConfig, and
   * rows that build pushIntent are started after the switch.
   */
  @OnClick({R.id.more_language, R.id.more_currency, R.id.more_cache, R.id.more_contact,
      R.id.more_feedback, R.id.more_terms, R.id.more_privacy, R.id.more_faq, R.id.more_about,
      R.id.more_visa, R.id.more_screen_cast})
  public void onClick(View view) {
    Intent pushIntent = null;
    switch (view.getId()) {
      case R.id.more_currency:
        EventTracker.getInstance().trackEvent(getContext(), "More_Currency");
        launchActivity(CurrencyActivity.class);
        break;
      case R.id.more_language:
        EventTracker.getInstance().trackEvent(getContext(), "More_Language");
        launchActivity(LanguageActivity.class);
        break;
      case R.id.more_cache:
        showClearCacheDialog();
        break;
      case R.id.more_about:
        launchActivity(AboutUI.class);
        break;
      case R.id.more_feedback:
        EventTracker.getInstance().trackEvent(getContext(), "More_Feedback");
        pushIntent = new Intent(getContext(), RNTransformCenter.class);
        pushIntent.putExtra("moduleName", "Feedback");
        break;
      case R.id.more_contact:
        EventTracker.getInstance().trackEvent(getContext(), "More_Contact");
        // Uses the configured contact URL when it is present, otherwise opens the ContactUs
        // module.
        if (htmlConfig != null && !StringUtils.isEmpty(htmlConfig.getAPP_CONTACT_US())) {
          ContactNavigator.open(htmlConfig.getAPP_CONTACT_US());
        } else {
          pushIntent = new Intent(getContext(), RNTransformCenter.class);
          pushIntent.putExtra("moduleName", "ContactUs");
        }
        break;
      case R.id.more_faq:
        // The FAQ row opens the cookies policy URL from the config.
        if (htmlConfig != null) {
          openWebPage(htmlConfig.getCOOKIES_POLICY());
        }
        break;
      case R.id.more_terms:
        EventTracker.getInstance().trackEvent(getContext(), "More_Terms");
        if (htmlConfig != null) {
          openWebPage(htmlConfig.getAPP_TERMS_CONDITIONS());
        }
        break;
      case R.id.more_privacy:
        EventTracker.getInstance().trackEvent(getContext(), "More_Policy");
        if (htmlConfig != null) {
          openWebPage(htmlConfig.getAPP_PRIVACY_POLICY());
        }
        break;
      case R.id.more_screen_cast:
        handleScreenCast();
        break;
      default:
        break;
    }
    // Only the feedback row and the contact fallback set pushIntent.
    if (pushIntent != null) {
      startActivity(pushIntent);
    }
  }

  /**
   * 处理投屏点击事件
   */
  public void handleScreenCast() {
    // Returns without doing anything when PermissionUtils reports screen cast unavailable.
    if (!PermissionUtils.isScreenCastAvailable()) {
      return;
    }
    // Android 8.0 及以下直接回调，不申请定位权限
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
      if (null != callback) {
        callback.onLocationEnabled();
      }
    } else {
      // From API 27 on, the location service must be on before the permission is requested;
      // otherwise the user is sent to turn it on.
      boolean permission = LocationUtils.isLocationEnabled();
      //如果定位开启了，就请求权限
      if (permission) {
        requestLocationPermission();
      } else {
        // 定位关闭，弹框提示去设置
        showLocationSettingsDialog();
      }
    }
  }


  /**
   * Calls onLocationEnabled when both location permissions are held, and skips the callback if the
   * fragment is detached. Otherwise it requests them with code 73 through the activity, so the
   * result arrives at the host activity rather than at this fragment.
   */
  public final void requestLocationPermission() {
    String[] perms = new String[]{
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };
    boolean hasPermission = EasyPermissions.hasPermissions(getContext(), perms);
    if (hasPermission) {
      if (null != callback) {
        callback.onLocationEnabled();
      }
    } else {
      ActivityCompat.requestPermissions(
          getActivity(), perms, 73);
    }
  }

  /**
   * Dismisses a dialog that is still showing, so only one is on screen. Confirming opens system
   * location settings with request 3111, which onActivityResult handles; the other button does
   * nothing.
   */
  public final void showLocationSettingsDialog() {
    if (locationDialog != null && locationDialog.isShowing()) {
      locationDialog.dismiss();
    }
    locationDialog = new ConfirmDialog(getContext(), getString(R.string.location_tips), getString(R.string.open_location_tips),
        getString(R.string.go_to_open), getString(R.string.aready_open), true);
    locationDialog.setOnButtonClickListener(new ConfirmDialog.ButtonListener() {
      @Override
      public void onCancel() {
      }

      @Override
      public void onConfirm() {
        // 跳转系统定位设置
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(settingsIntent, 3111);
      }
    });
    locationDialog.show();
  }

  /**
   * Sends newValue as "true" or "false" and maps the reply: JSON with status 0 posts 1000, while
   * any other status, a missing status read as -1, unparsable text or onError posts 1001. Example:
   * {"status":0} flips the switch, and {"status":2} leaves it reverted. A second call while one is
   * pending is ignored.
   */
  public final void requestNotificationToggle(boolean newValue) {
    if (statusCallback == null) {
      statusCallback = new StatusCallback() {
        @Override
        public String getRequestValue() {
          return String.valueOf(newValue);
        }

        @Override
        public void onResult(String result) {
          int what = 1001;
          try {
            JSONObject res = new JSONObject(result);
            int status = res.optInt("status", -1);
            if (status == 0) {
              what = 1000;
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          if (uiHandler != null) {
            uiHandler.sendEmptyMessage(what);
          }
        }

        @Override
        public void onError() {
          if (uiHandler != null) {
            uiHandler.sendEmptyMessage(1001);
          }
        }
      };
      statusCallback.execute(false);
    }
  }

  /**
   * Computes the size off the main thread and posts 1003 to show it; called from initData and
   * whenever the fragment is shown again.
   */
  public final void loadCacheSize() {
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        cacheSizeText = CacheManager.getInstance().getCacheSize(MorePageFragment.super.getContext());
        if (uiHandler != null) {
          uiHandler.sendEmptyMessage(1003);
        }
      }
    });
  }

  /**
   * Confirming posts 1002, which tracks the event and clears the cache; cancel leaves the cache
   * untouched.
   */
  public void showClearCacheDialog() {
    ConfirmDialog dialog = new ConfirmDialog(MorePageFragment.super.getContext(), MorePageFragment.super.getContext().getText(2131820914).toString(),
        MorePageFragment.super.getContext().getText(R.string.cancel).toString(), MorePageFragment.super.getContext().getText(2131820723).toString(), MorePageFragment.super.getString(R.string.setting_dialog_clear_cache_right));
    dialog.show();
    dialog.setOnButtonClickListener(new ConfirmDialog.ButtonListener() {
      @Override
      public void onCancel() {

      }

      @Override
      public void onConfirm() {
        uiHandler.sendEmptyMessage(1002);
      }
    });
  }

  public void openWebPage(String webUrl) {
    WebNavigator.open(getActivity(), webUrl);
  }

  /**
   * Confirming opens system notification settings with request 2000; onActivityResult then sends
   * the turn-on request if notifications were enabled there.
   */
  public final void showEnableNotificationDialog() {
    ConfirmDialog dialog = new ConfirmDialog(
        mActivity, "", getString(R.string.push_notification_enable_dig_title),
        getString(R.string.push_notification_enable_left_text),
        getString(R.string.push_notification_enable_right));
    dialog.setOnButtonClickListener(new ConfirmDialog.ButtonListener() {
      @Override
      public void onConfirm() {
        NotificationUtils.openSettings(MorePageFragment.this, 2000);
      }
    });
    dialog.show();
  }

  @Override
  public void initView() {
    mNotificationSwitch.setSplitTrack(false);
    // The switch starts from the stored allow flag, which is true when never written; the listener
    // is attached afterwards, so this first setChecked does not reach onCheckedChanged.
    mNotificationSwitch.setChecked(SpHelper.getInstance().getBoolean("allow", true));
    mNotificationSwitch.setOnCheckedChangeListener(this);

    boolean isPASS = LanguageUtils.isPassChannel();

    // 版本低于5.0不支持
    boolean supportCast = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    // The screen cast row is hidden for the pass channel and below API 21.
    boolean showCastUI = !isPASS && supportCast;

    screenCastContainer.setVisibility(showCastUI ? View.VISIBLE : View.GONE);

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Back from location settings: the permission step continues only if the service is now on.
    if (3111 == requestCode) {
      boolean locationEnable = LocationUtils.isLocationEnabled();
      if (locationEnable) {
        requestLocationPermission();
      }
    } else if (requestCode == 2000) {
      boolean enable = NotificationUtils.isNotificationEnabled(getContext());
      if (enable) {
        requestNotificationToggle(true);
        return;
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement MoreFragmentListener; any other context throws at attach time.
    if (context instanceof MoreFragmentListener) {
      callback = (MoreFragmentListener) context;
    } else {
      throw new RuntimeException(context.toString() +
          " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDestroy() {
    if (bottomSheetDialog != null) {
      bottomSheetDialog.dismiss();
      bottomSheetDialog = null;
    }
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clearing the callback lets the screen cast paths skip it through their null checks.
    callback = null;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Show and hide do not trigger onResume, so becoming visible again refreshes the status bar,
    // the currency and language labels and the cache size here.
    if (!hidden) {
      if (this.mActivity != null) {
        this.mActivity.updateStatusBar();
      }
      String currencyText = SpHelper.getInstance().getString("default_currency");
      if (mTvMoreCurrency != null) {
        mTvMoreCurrency.setText(currencyText);
      }

      if (mTvMoreLanguage != null) {
        mTvMoreLanguage.setText(R.string.language_txt);
      }
      loadCacheSize();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The labels are read again on each resume so a new default_currency value shows up; the views
    // are used without null checks.
    String currencyText = SpHelper.getInstance().getString("default_currency");
    mTvMoreCurrency.setText(currencyText);
    mTvMoreLanguage.setText(R.string.language_txt);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only touches get past this check; the setChecked from message 1000 runs with the switch not
    // pressed and returns here.
    if (!buttonView.isPressed()) {
      return;
    }
    String eventName = isChecked ? "More_Notification_Open" : "More_Notification_Close";
    EventTracker.getInstance().trackEvent(getContext(), eventName);
    // 先恢复原状态，请求成功后再切换
    mNotificationSwitch.setChecked(!isChecked);
    mNotificationSwitch.setEnabled(false);

    // Turning off needs confirmation first; turning on needs system notification permission, and
    // without it the user is asked to open settings.
    if (!isChecked) {
      ConfirmDialog dialog = new ConfirmDialog(
          getContext(), getContext().getText(2131820914).toString(),
          getContext().getText(R.string.setting_dialog_notification_content).toString(),
          getContext().getText(2131820723).toString(),
          getString(R.string.setting_dialog_notification_right)
      );
      dialog.setOnDismissListener(this::restoreSwitch);
      dialog.setOnButtonClickListener(new ConfirmDialog.ButtonListener() {
        @Override
        public void onConfirm() {
          requestNotificationToggle(isChecked);
        }
      });
      dialog.show();
    } else {
      // The turn-on path re-enables the switch at once, while the turn-off path waits for its
      // dialog to close.
      mNotificationSwitch.setEnabled(true);
      boolean isNotificationEnabled = NotificationUtils.isNotificationEnabled(getContext());
      if (isNotificationEnabled) {
        requestNotificationToggle(isChecked);
      } else {
        showEnableNotificationDialog();
      }
    }
  }
}
