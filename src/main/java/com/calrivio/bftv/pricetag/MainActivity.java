/*
 * Runs the home screen of the price-tag app: the version label, a QR code built from the manager
 * URL the presenter delivers, and two buttons, one toggling the price-tag floating window and one
 * opening password setup. onCreate runs initView, which starts ControlService and builds the
 * presenter and password panel. It then runs initData, which starts push and loads data through
 * the presenter, and finally registers a receiver; both later steps use objects made in initView,
 * so the order matters. The static open flag mirrors ControlService.SHOW_TAG and decides whether a
 * click sends a close or a show broadcast.
 */
package com.calrivio.bftv.pricetag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrivio.bftv.libscreen.houyi.HouyiDataRepository;
import com.calrivio.bftv.pricetag.domain.PriceDataInfo;
import com.calrivio.bftv.pricetag.presenter.WindowPresenter;
import com.calrivio.bftv.pricetag.service.ControlService;
import com.calrivio.bftv.pricetag.service.PPushService;
import com.calrivio.bftv.pricetag.service.PushExtarService;
import com.calrivio.bftv.pricetag.utils.BroadCastUtils;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;
import com.calrivio.bftv.pricetag.utils.DimenUtils;
import com.calrivio.bftv.pricetag.utils.NetWorkUtils;
import com.calrivio.bftv.pricetag.utils.QRCode;
import com.calrivio.bftv.pricetag.view.Iview;
import com.calrivio.bftv.pricetag.view.Keyboard;
import com.calrivio.bftv.pricetag.view.OnInputFinishedListener;
import com.calrivio.bftv.pricetag.view.PwdBoard;
import com.igexin.sdk.PushManager;
import com.calrivio.bftv.pricetag.view.ShadowLayout;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, Iview {

	//keyboard
	private static final String[] KEY = {"1","2","3","4","5","6","7","8","9","显示密码","0","删除"};
	private ImageView codeview;
	private FrameLayout root;

	private PwdBoard pwdBoard;
	private Button showtag;
	private Button setpwd;
	private Keyboard keyboard;


	private ShadowLayout setPwdShadow;
	private ShadowLayout showTagShadow;

	private View checkPwdView;
	/**
	 * Static, so the value lives on the class rather than on one activity; initView and the
	 * receiver still reset it from ControlService.SHOW_TAG.
	 */
	private static boolean open = true; //状态
	private WindowPresenter presenter;
	private TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		initView();
		initData();
		registerRefreshReceiver();
	}

	/**
	 * Called last in onCreate so that presenter and showtag, which the receiver uses, already
	 * exist; onDestroy unregisters it.
	 */
	private void registerRefreshReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mineza.fui.pricetag.pushid");
		intentFilter.addAction("com.mineza.fui.pricetag.windowstatu.changed");
		registerReceiver(refreshReceiver,intentFilter);
	}
	/**
	 * The pushid action reloads the manager code. The windowstatu action syncs open and the button
	 * label with ControlService.SHOW_TAG.
	 */
	BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.mineza.fui.pricetag.pushid".equals(intent.getAction())){
				presenter.loadManagerCode(getApplicationContext());
			}else if("com.mineza.fui.pricetag.windowstatu.changed".equals(intent.getAction())){
				if(ControlService.SHOW_TAG == ControlService.LARGE_WINDOW_ID){
					open = true;
					showtag.setText("关闭价签浮窗");
				}else{
					showtag.setText("开启价签浮窗");
					open = false;
				}
			}
		}
	};

	private void initData() {
		// The first ad request goes out whether or not the network is up. Push setup and
		// presenter.loadData run only when a network is available, so an offline start skips them
		// for this activity instance.
		HouyiDataRepository.instance(this).requestHouyiFirstAdData();
		if(NetWorkUtils.isNetworkAvailable(this)){
			PushManager.getInstance().initialize(this.getApplicationContext(), PPushService.class);
			PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushExtarService.class);
			presenter.loadData(ConfigHelper.getUUID(this),PushManager.getInstance().getClientid(this));
		}
	}

	private void initView() {
		//启动控制服务
		Intent intent = new Intent(this, ControlService.class);
		startService(intent);
		root = (FrameLayout) findViewById(R.id.root);
		codeview = (ImageView) findViewById(R.id.code);
		showtag = (Button) findViewById(R.id.showtag);
		setpwd = (Button) findViewById(R.id.setpwd);
		setPwdShadow = (ShadowLayout) findViewById(R.id.shadow_layout1);
		showTagShadow = (ShadowLayout) findViewById(R.id.shadow_layout2);
		version = (TextView) findViewById(R.id.version);
		PackageManager manager = this.getPackageManager();
		try {
			// Reads versionName of this app's own package and prefixes it with V; if the lookup
			// fails the label keeps its layout text.
			PackageInfo packageInfo = manager.getPackageInfo(this.getPackageName(),0);
			version.setText("V"+packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		setpwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Focus is shown by the shadow: black at alpha 0x45 while focused, fully
					// transparent otherwise. The showtag listener below does the same.
					setPwdShadow.setShadowColor(Color.parseColor("#45000000"));
				}else {
					setPwdShadow.setShadowColor(Color.parseColor("#00000000"));
				}
			}
		});
		showtag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showTagShadow.setShadowColor(Color.parseColor("#45000000"));
				}else {
					showTagShadow.setShadowColor(Color.parseColor("#00000000"));
				}
			}
		});
		// The presenter must exist before initData and the receiver run, since both call it.
		presenter = new WindowPresenter(this,this);
		presenter.initWindowStatus();
		showtag.setOnClickListener(this);
		setpwd.setOnClickListener(this);
		// The panel is inflated with no parent and stays detached here; it is added to root only
		// in the password branch below.
		checkPwdView = LayoutInflater.from(this).inflate(R.layout.set_pwd_layout,null);
		checkPwdView.setVisibility(View.INVISIBLE);
		setSubView(checkPwdView);
		if(ControlService.SHOW_TAG == ControlService.LARGE_WINDOW_ID){
			open = true;
			showtag.setText("关闭价签浮窗");
		}else{
			showtag.setText("开启价签浮窗");
			open = false;
		}

		// There are three start states. The first launch records the flag and focuses the buttons.
		// A later launch with getPwdStatus true shows the keypad panel and blocks button focus.
		// Otherwise the panel stays hidden.
		if(TextUtils.isEmpty(ConfigHelper.getFirstStatus(this))){
			//第一次进入系统，保存状态，赋予焦点
			ConfigHelper.saveFirstTime(this);
			showtag.setFocusable(true);
			setpwd.setFocusable(true);
			setpwd.requestFocus();
		}else if(ConfigHelper.getPwdStatus(this)){
			root.addView(checkPwdView);
			checkPwdView.setVisibility(View.VISIBLE);
			// keyboard was assigned in setSubView above, so this call depends on that earlier
			// step.
			keyboard.requestFocus();
			showtag.setFocusable(false);
			setpwd.setFocusable(false);
		}else{
			checkPwdView.setVisibility(View.INVISIBLE);
			showtag.setFocusable(true);
			setpwd.setFocusable(true);
			setpwd.requestFocus();
		}

	}

	private void setSubView(View checkPwdView) {
		pwdBoard = (PwdBoard)checkPwdView.findViewById(R.id.pwdlayout);
		keyboard = (Keyboard) checkPwdView.findViewById(R.id.gridview);
		pwdBoard.setmTitle("请输入密码");
		keyboard.setKeyboardKeys(KEY);
		keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
			@Override
			public void onKeyClick(int position, String value) {
				// Positions follow KEY: 0 to 8 are the digits 1 to 9 and 10 is 0, all appended to
				// the board; 9 toggles password visibility and 11 deletes. For example, a press at
				// position 10 adds "0".
				if(position < 11 && position != 9){
					pwdBoard.add(value);
				}else if(position == 9){
					pwdBoard.setvisiblePwd();
				}else if(position == 11){
					pwdBoard.remove();
				}
			}
		});
		pwdBoard.setOnInputFinishedListener(new OnInputFinishedListener() {
			@Override
			public void onInputFinished(String psw) {
				// On a match the panel is hidden and the buttons become focusable again; otherwise
				// the board is marked with an error and stays up.
				if(ConfigHelper.checkPwd(getApplicationContext(),psw)){
					//密码输入正确
					checkPwdView.setVisibility(View.INVISIBLE);
					showtag.setFocusable(true);
					setpwd.setFocusable(true);
					setpwd.requestFocus();
				}else{
					pwdBoard.setErrorInput(true);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.showtag:
				toggleButton();
				break;
			case R.id.setpwd:
				presenter.setPassword(this);
				break;
		}
	}




	/**
	 * open is flipped locally at once. A later windowstatu.changed broadcast sets it again from
	 * ControlService.SHOW_TAG.
	 */
	private void toggleButton() {
		// When open is true the window counts as shown, so a close broadcast goes out; otherwise a
		// show broadcast.
		if (open) {
			BroadCastUtils.sendIntentBroadCast(getApplicationContext(), "com.mineza.window.close", new Intent());
			ConfigHelper.saveStatus("open",getApplicationContext());
		} else {
			ConfigHelper.saveStatus("close",getApplicationContext());
			BroadCastUtils.sendIntentBroadCast(getApplicationContext(), "com.mineza.window.show", new Intent());
		}
		open = !open;
	}

	@Override
	public void loadCustomer(String url) {

	}

	@Override
	public void loadPriceData(PriceDataInfo priceDataInfo) {

	}

	/**
	 * 根据内容生成二维码并显示
	 *
	 * @param url
	 */
	@Override
	public void loadManager(String url) {
		try {
			float dimen = DimenUtils.getFitScale(getApplicationContext());
			// The bitmap is 400 px per side times the screen fit factor, truncated to int; with a
			// factor of 1.5 it is 600 by 600.
			codeview.setImageBitmap(QRCode.createQRImage(url, (int) (400 * dimen), (int) (400 * dimen)));
		} catch (Exception e) {
		}
	}


	@Override
	public void resetView(boolean isBig) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Asks the presenter for the manager code on every resume, not just at creation.
		presenter.loadManagerCode(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.e("intentintentti","黑屏了");
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration done in onCreate.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
