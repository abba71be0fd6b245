/*
 * Reads MIFARE Classic tags for a product check and shows the results handed back by an injected
 * presenter. onResume sets up NFC foreground dispatch, so tags scanned while the screen is in
 * front come back to onNewIntent; onPause turns dispatch off. onNewIntent reads the tag's data
 * blocks and passes the bytes to the presenter. The presenter then calls the IMifare.View methods
 * here to show properties, progress, toasts or a web page. The external-reader button first goes
 * through a runtime permission check.
 */
package com.solvero.tracer.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.logger.Logger;

import com.solvero.tracer.R;
import com.solvero.tracer.common.Constant;
import com.solvero.tracer.data.Property;
import com.solvero.tracer.ui.activity.adapter.CodeInfoRecyclerAdapter;
import com.solvero.tracer.ui.activity.component.DaggerMifareComponent;
import com.solvero.tracer.ui.activity.module.MifarePresenterModule;
import com.solvero.tracer.ui.activity.view.IMifare;
import com.solvero.tracer.utils.MifareHelper;

import java.io.IOException;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MifareActivity extends AppCompatActivity
    implements IMifare.View {

  /**
   * Presenter built in onCreate; onNewIntent and web send work to it.
   */
  private IMifare.UserActionsListener         mActionsListener;
  private PendingIntent                      intent;
  private NfcAdapter                         mNfcAdapter;
  private IntentFilter[]                     filters;
  private String[][]                         techLists;
  @BindView(R.id.toolbar)                    Toolbar           toolbar;
  @BindView(R.id.mifare_view_progress)       ProgressBar       mProgressBar;
  @BindView(R.id.mifare_view_recycler)       RecyclerView      mRecyclerView;
  @BindView(R.id.mifare_view_rfid)           LinearLayout      mRfidDefault;
  @BindView(R.id.mifare_view_rfid_info)      LinearLayout      mRfidInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mifare);
    ButterKnife.bind(this);
    toolbar.setTitle("鉴真溯源");
    // Dagger builds the presenter, and the module is given this activity as its view.
    mActionsListener = DaggerMifareComponent.builder()
        .mifarePresenterModule(new MifarePresenterModule(this))
        .build()
        .getMifarePresenter();

  }

  @Override protected void onResume() {
    // The adapter is fetched again on each resume, so a change to the NFC setting made on the
    // settings screen is picked up on return.
    mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
    if (mNfcAdapter == null) {
      toast("手机不支持NFC功能");
    } else {
      if (!mNfcAdapter.isEnabled()) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("设备的 NFC 功能未启用，请在设置中开启！");
        // The negative button closes this screen; the positive one opens the system NFC settings.
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            startNfcSettings();
          }
        });
        builder.show();
      } else {
        // FLAG_ACTIVITY_SINGLE_TOP makes the dispatched tag intent go to this running instance
        // through onNewIntent instead of starting a new activity.
        intent = PendingIntent.getActivity(this, 0,
            new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        filters = new IntentFilter[] {
                tech, tag
        };
        // Only tags exposing MifareClassic match the tech filter.
        techLists = new String[][] {
                new String[] {
                        MifareClassic.class.getName()
                }
        };
      }
    }
    // Dispatch is enabled only when the adapter exists and is on, which is just the case in which
    // intent, filters and techLists were set above.
    if (mNfcAdapter != null && mNfcAdapter.isEnabled()) {
      mNfcAdapter.enableForegroundDispatch(this, intent, filters, techLists);
    }
    super.onResume();
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN) private void startNfcSettings() {
    Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
    startActivity(intent);
  }

  @Override protected void onPause() {
    // The same test as in onResume, so dispatch is turned off only when it was turned on.
    if (mNfcAdapter != null && mNfcAdapter.isEnabled()) {
      mNfcAdapter.disableForegroundDispatch(this);
    }
    super.onPause();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Only tech-discovered intents are read; tag-discovered intents that match the other filter
    // are ignored.
    if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
      Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
      // Key A is derived from the tag's UID by MifareHelper, so every sector is tried with that
      // one key.
      byte[] key = MifareHelper.getMifareKeyA(tag.getId());
      // Starts empty and grows by one block per read; sectors that fail authentication add
      // nothing.
      byte[] content = new byte[] {};
      try {
        MifareClassic mc = MifareClassic.get(tag);
        if (mc != null) {
          mc.connect();
          try {
            // skip sector 0 and the trailer block of every sector
            for (int i = 1; i < mc.getSectorCount(); i++) {
              boolean auth = mc.authenticateSectorWithKeyA(i, key);
              if (auth) {
                // For a Classic 1K tag (16 sectors of 4 blocks, 16 bytes each), sectors 1 to 15
                // each give 3 blocks, so content ends at most 45 × 16 = 720 bytes.
                for (int j = 0; j < mc.getBlockCountInSector(i) - 1; j++) {
                  byte[] data = mc.readBlock(mc.sectorToBlock(i) + j);
                  content = MifareHelper.merge(content, data);
                }
              } else {
                Logger.getDefaultLogger().e("M1 sector auth fail!");
              }
            }
          } finally {
            // Closing in finally releases the tag connection even when a read throws.
            mc.close();
          }
          // Runs only if connect and every read succeeded; an IOException jumps to the catch and
          // no check is made.
          mActionsListener.doCpkCheck(content);
        } else {
          // MifareClassic.get returns null when the tag or device does not support MIFARE Classic;
          // the dialog's button goes back.
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("帮助");
          builder.setMessage("设备不支持此类型的标签");
          builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              onBackPressed();
            }
          });
          builder.show();
        }
      } catch (IOException e) {
        // Any IOException from connect, auth or read, such as the tag leaving the field, ends in a
        // toast and no result.
        toast("正在读取中，请不要移开标签...");
      }
    }
  }

  @Override public void toWebView(String url) {
    Intent i = new Intent(this, WebViewActivity.class);
    // The URL travels to WebViewActivity under the extra key WEB_URL.
    i.putExtra("WEB_URL", url);
    startActivity(i);
  }

  @Override public void setProperties(List<Property> properties) {
    // Each call sets a new layout manager and adapter, so the list is replaced rather than
    // appended to.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    CodeInfoRecyclerAdapter adapter = new CodeInfoRecyclerAdapter(properties);
    mRecyclerView.setAdapter(adapter);
  }

  @Override public void setProgressIndicator(boolean active) {
    if (active) {
      mProgressBar.setVisibility(View.VISIBLE);
    } else {
      mProgressBar.setVisibility(View.GONE);
    }
  }

  /**
   * The two panels are shown one at a time: true shows the tag info panel and hides the default
   * panel, false the reverse.
   */
  @Override public void setRfidVisibility(boolean visibility) {
    if (visibility) {
      mRfidInfo.setVisibility(View.VISIBLE);
      mRfidDefault.setVisibility(View.GONE);
    } else {
      mRfidInfo.setVisibility(View.GONE);
      mRfidDefault.setVisibility(View.VISIBLE);
    }
  }

  @Override public void toast(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.use_camera)
  void camera() {
    // The camera button only leaves this screen and returns to the previous one.
    onBackPressed();
  }

  @OnClick(R.id.use_nfc_external)
  void nfc() {
    // Goes through the dispatcher so checkAcsPermission runs only once both permissions are held.
    MifareActivityPermissionsDispatcher.checkAcsPermissionWithCheck(this);
  }

  @OnClick(R.id.mifare_view_browser)
  void web() {
    mActionsListener.doBrowserInWeb();
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result so the dispatcher can continue into checkAcsPermission or
    // neverAskAcsPermission.
    MifareActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @NeedsPermission({
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.RECORD_AUDIO
  })
  void checkAcsPermission() {
    // Reached only with both permissions granted; opens MifareExActivity.
    startActivity(new Intent(this, MifareExActivity.class));
  }

  @OnNeverAskAgain({
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.RECORD_AUDIO
  })
  void neverAskAcsPermission() {
    // Shown when a permission was denied and the system will no longer ask; the buttons go back or
    // open this app's settings page.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("帮助");
    builder.setMessage("当前应用缺少必要权限");
    builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        onBackPressed();
      }
    });
    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        startAppSettings();
      }
    });
    builder.show();
  }

  private void startAppSettings() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The settings screen finds the app from a URI built from Constant.PACKAGE_URL_SCHEME and this
    // package's name.
    intent.setData(Uri.parse(Constant.PACKAGE_URL_SCHEME + getPackageName()));
    startActivity(intent);
  }



}
