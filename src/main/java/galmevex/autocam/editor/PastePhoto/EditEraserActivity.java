/*
 * Hosts the cut-out editor: a picture is loaded on a worker thread, padded with a transparent
 * border and handed to a DrawView, whose erase, auto, lasso, restore and zoom modes are picked
 * from the tool buttons. onCreate reads the tutorial flag, then after a one-second delay draws the
 * checkered background and starts importImageFromUri, whose dismiss listener calls setImageBitmap
 * to build the DrawView and its overlays. Until that happens dv is null, and onClick turns away
 * everything but back. When the tutorial flag is set, a demo image replaces the chosen one and
 * actionCompleted unlocks the tools one at a time. On save the padding is cropped off, the cut is
 * masked against the original, and the result is left in the static bitmap field for
 * BorderFeatherActivity.
 */
package galmevex.autocam.editor.PastePhoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.Constants;
import galmevex.autocam.editor.Utils.DrawView;
import galmevex.autocam.editor.Utils.ImageUtils;
import galmevex.autocam.editor.Utils.ShaderView;
import galmevex.autocam.editor.listener.MultiTouchListener;

/**
 * Acts as the click listener for every tool, undo/redo, background, save and back control wired up
 * in initUI.
 */
public class EditEraserActivity extends Activity implements View.OnClickListener{
	/**
	 * Circle-shaped version of the current background tile, replaced each time the background
	 * changes in onCreate or changeBG.
	 */
	public static Bitmap bgCircleBit;
	private int width,height;
	/**
	 * Index of the current background, from 1 to 6; changeBG moves it one step forward and wraps
	 * from 6 back to 1.
	 */
	public static int curBgType = 1;
	TextView txtAuto1,txtLasso1,txtErase1,txtRestore1,txtZoom1,txtAuto,txtLasso,txtErase,txtRestore,txtZoom;
	FrameLayout frameLayoutCustomAd;
	boolean adFlag = false;
	Typeface ttf;
	/**
	 * Result of the save step, built in onClick and then read by the next screen; onDestroy
	 * recycles it if it is still set.
	 */
	public static Bitmap bitmap;

	public static Uri selectedImageUri;
	/**
	 * orgBitmap keeps the unpadded imported image for the green overlay and for the final masking.
	 * workBitmap is the padded, resized copy handed to dv.
	 */
	private Bitmap orgBitmap,workBitmap =null;
	private DrawView dv;
	private ImageView greenLayer;
	private ImageView save_btn,tbg_img;
	private ImageView back_btn;
	private ImageButton btn_brush,btn_bg,undo_btn,redo_btn;
	private ImageButton erase_btn,auto_btn,lasso_btn, restore_btn,zoom_btn;
	private RelativeLayout rel_seek_container;

	private RelativeLayout main_rel,inside_cut_lay,outside_cut_lay;
	private LinearLayout lay_lasso_cut,lay_threshold_seek,lay_offset_seek;

	/**
	 * Width and height of the imported image before padding. The save step scales the cut back to
	 * this size.
	 */
	public static int orgBitWidth;

	public static int orgBitHeight;

	private TextView headertext,txt_desc,txt_undo,txt_redo;

	private SeekBar offset_seekbar,offset_seekbar1,offset_seekbar2,radius_seekbar,threshold_seekbar;

	private ShaderView shaderView;

	private View[] btnArr = new View[5];
	private View[] btnArr1 = new View[5];
	private RelativeLayout rel_arrow_up,rel_instr1,rel_instr2,offset_seekbar_lay;
	private LinearLayout rel_instr;
	private Animation animSlideUp,animSlideDown,scale_anim;
	private RelativeLayout rel_auto,rel_color,rel_bw,rel_lasso,rel_zoom,rel_desc,auto_btn_rel,erase_btn_rel,restore_btn_rel,lasso_btn_rel,zoom_btn_rel;
	/**
	 * True while the tutorial runs; read from the "needForTut" preference, which defaults to true
	 * and is set to false when the tutorial is skipped or finished.
	 */
	private boolean isTutOpen = true;
	/**
	 * Written by the import thread and read by the progress dialog's dismiss listener to choose
	 * between an error toast and setImageBitmap.
	 */
	private boolean importFailed = false;
	
	private static final String MyPREFERENCES = "MyPrefs" ;
	SharedPreferences sharedpreferences;
	
	/**
	 * Repeating shader over the original picture inside the padded frame, rebuilt by
	 * getGreenLayerBitmap for each imported image.
	 */
	public static BitmapShader patternBMPshader;

	/**
	 * Back goes through the same dialog path as the on-screen back button.
	 */
	@Override
	public void onBackPressed() {
		goBack();
	}
	/**
	 * Loads the layout, animations and font, then queues the background and image import to run
	 * one second later on main_rel's handler.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eraser);
		animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		scale_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_anim);


		ttf = Typeface.createFromAsset(this.getAssets(), "Eras_Demi_ITC.ttf");

		initUI();
		TextView txt_erase = findViewById(R.id.headertext);
		txt_erase.setTypeface(ttf);
		txt_erase = findViewById(R.id.txt_offset);
		txt_erase.setTypeface(ttf);
		txt_erase = findViewById(R.id.txt_offset1);
		txt_erase.setTypeface(ttf);
		txt_erase = findViewById(R.id.txt_offset2);
		txt_erase.setTypeface(ttf);
		txt_erase = findViewById(R.id.txt_radius);
		txt_erase.setTypeface(ttf);
		txt_erase = findViewById(R.id.txt_threshold);
		txt_erase.setTypeface(ttf);
		txt_erase = findViewById(R.id.txt_inside);
		txt_erase.setTypeface(ttf);
		txt_erase = findViewById(R.id.txt_outside);
		txt_erase.setTypeface(ttf);

		txtAuto1 = findViewById(R.id.txt_auto1);
		txtAuto1.setTypeface(ttf);
		txtLasso1 = findViewById(R.id.txt_lasso1);
		txtLasso1.setTypeface(ttf);
		txtErase1 = findViewById(R.id.txt_erase1);
		txtErase1.setTypeface(ttf);
		txtRestore1 = findViewById(R.id.txt_restore1);
		txtRestore1.setTypeface(ttf);
		txtZoom1 = findViewById(R.id.txt_zoom1);
		txtZoom1.setTypeface(ttf);
		txtAuto = findViewById(R.id.txt_auto);
		txtAuto.setTypeface(ttf);
		txtLasso = findViewById(R.id.txt_lasso);
		txtLasso.setTypeface(ttf);
		txtErase = findViewById(R.id.txt_erase);
		txtErase.setTypeface(ttf);
		txtRestore = findViewById(R.id.txt_restore);
		txtRestore.setTypeface(ttf);
		txtZoom = findViewById(R.id.txt_zoom);
		txtZoom.setTypeface(ttf);

		// A missing "needForTut" key counts as true, so a first run opens in tutorial mode.
		sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		isTutOpen = sharedpreferences.getBoolean("needForTut", true);

		DisplayMetrics dispMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMetrics);

		height = dispMetrics.heightPixels;
		width = dispMetrics.widthPixels;
		// The editing area's height is the display height less 120 dp; width and height here size
		// every background tile, import resize and overlay.
		height = height-ImageUtils.dpToPx(this, 120);
		curBgType = 1;
		// The delayed runnable runs on the UI thread, so the background views can be set directly.
		// The tutorial starts on tbg3 even though curBgType is 1, so the first background tap
		// jumps to tbg1.
		main_rel.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isTutOpen){
					tbg_img.setImageBitmap(Constants.getTiledBitmap(EditEraserActivity.this, R.drawable.tbg3, width, height));
					bgCircleBit = ImageUtils.getBgCircleBit(EditEraserActivity.this, R.drawable.tbg3);
				}else{
					tbg_img.setImageBitmap(Constants.getTiledBitmap(EditEraserActivity.this, R.drawable.tbg, width, height));
					bgCircleBit = ImageUtils.getBgCircleBit(EditEraserActivity.this, R.drawable.tbg);
				}
				importImageFromUri(getIntent().getData());

			}
		}, 1000);

		// In tutorial mode every tool plus back and save starts disabled; actionCompleted
		// re-enables them one at a time as each step ends.
		if(isTutOpen){
			rel_arrow_up.setVisibility(View.VISIBLE);
			rel_arrow_up.startAnimation(scale_anim);
			auto_btn.setEnabled(false);
			erase_btn.setEnabled(false);
			restore_btn.setEnabled(false);
			lasso_btn.setEnabled(false);
			zoom_btn.setEnabled(false);
			back_btn.setEnabled(false);
			save_btn.setEnabled(false);

			findViewById(R.id.erase_btn_lay1).setEnabled(false);
			findViewById(R.id.auto_btn_lay1).setEnabled(false);
			findViewById(R.id.lasso_btn_lay1).setEnabled(false);
			findViewById(R.id.restore_btn_lay1).setEnabled(false);
			findViewById(R.id.zoom_btn_lay1).setEnabled(false);
		}
		
	}
	

	/**
	 * Binds the views and hooks up the listeners. Undo and redo start disabled until dv's
	 * UndoRedoListener turns them on.
	 */
	private void initUI() {
		rel_arrow_up= findViewById(R.id.rel_arrow_up);
		rel_auto= findViewById(R.id.rel_auto);
		rel_color= findViewById(R.id.rel_color);
		rel_bw = findViewById(R.id.rel_bw);
		rel_lasso = findViewById(R.id.rel_lasso);
		rel_zoom = findViewById(R.id.rel_zoom);
		rel_desc = findViewById(R.id.rel_desc);
		rel_instr= findViewById(R.id.rel_instr);
		rel_instr1= findViewById(R.id.rel_instr1);
		rel_instr2= findViewById(R.id.rel_instr2);
		offset_seekbar_lay= findViewById(R.id.offset_seekbar_lay);
		rel_seek_container= findViewById(R.id.rel_seek_container);

		auto_btn_rel = findViewById(R.id.auto_btn_rel);
		erase_btn_rel = findViewById(R.id.erase_btn_rel);
		restore_btn_rel = findViewById(R.id.restore_btn_rel);
		lasso_btn_rel = findViewById(R.id.lasso_btn_rel);
		zoom_btn_rel = findViewById(R.id.zoom_btn_rel);



		headertext = findViewById(R.id.headertext);
		txt_desc = findViewById(R.id.txt_desc);
		main_rel = findViewById(R.id.main_rel);
		lay_threshold_seek = findViewById(R.id.lay_threshold_seek);
		lay_offset_seek = findViewById(R.id.lay_offset_seek);
		lay_lasso_cut = findViewById(R.id.lay_lasso_cut);
		inside_cut_lay = findViewById(R.id.inside_cut_lay);
		outside_cut_lay = findViewById(R.id.outside_cut_lay);

		undo_btn = findViewById(R.id.btn_undo);
		redo_btn = findViewById(R.id.btn_redo);

		auto_btn = findViewById(R.id.auto_btn);
		erase_btn = findViewById(R.id.erase_btn);
		restore_btn = findViewById(R.id.restore_btn);
		lasso_btn = findViewById(R.id.lasso_btn);
		zoom_btn = findViewById(R.id.zoom_btn);

		back_btn = findViewById(R.id.btn_back);
		save_btn = findViewById(R.id.save_image_btn);
		btn_bg = findViewById(R.id.btn_bg);
		btn_brush = findViewById(R.id.btn_brush);

		tbg_img = findViewById(R.id.tbg_img);


		txt_undo = findViewById(R.id.txt_undo);
		txt_redo = findViewById(R.id.txt_redo);

		back_btn.setOnClickListener(this);
		undo_btn.setOnClickListener(this);
		redo_btn.setOnClickListener(this);

		undo_btn.setEnabled(false);
		redo_btn.setEnabled(false);
		save_btn.setOnClickListener(this);
		btn_bg.setOnClickListener(this);

		erase_btn.setOnClickListener(this);
		auto_btn.setOnClickListener(this);
		lasso_btn.setOnClickListener(this);
		restore_btn.setOnClickListener(this);
		zoom_btn.setOnClickListener(this);

		inside_cut_lay.setOnClickListener(this);
		outside_cut_lay.setOnClickListener(this);

		btnArr[0] = findViewById(R.id.auto_btn_lay);
		btnArr[1] = findViewById(R.id.erase_btn_lay);
		btnArr[2] = findViewById(R.id.restore_btn_lay);
		btnArr[3] = findViewById(R.id.lasso_btn_lay);
		btnArr[4] = findViewById(R.id.zoom_btn_lay);

		btnArr1[0] = findViewById(R.id.auto_btn_lay1);
		btnArr1[1] = findViewById(R.id.erase_btn_lay1);
		btnArr1[2] = findViewById(R.id.restore_btn_lay1);
		btnArr1[3] = findViewById(R.id.lasso_btn_lay1);
		btnArr1[4] = findViewById(R.id.zoom_btn_lay1);

		offset_seekbar = findViewById(R.id.offset_seekbar);
		offset_seekbar1 = findViewById(R.id.offset_seekbar1);
		offset_seekbar2 = findViewById(R.id.offset_seekbar2);
		// One listener serves all three offset seekbars, so whichever one is visible drives the
		// same dv offset.
		SeekBar.OnSeekBarChangeListener BarChangeListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(dv!=null){
					// Progress is centred on 150, so progress 225 sets offset 75 and progress 0
					// sets -150. setSelected applies the reverse, +150, to keep the bars in step
					// with dv.
					dv.setOffset(progress-150);


					dv.invalidate();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		offset_seekbar.setOnSeekBarChangeListener(BarChangeListener);
		offset_seekbar1.setOnSeekBarChangeListener(BarChangeListener);
		offset_seekbar2.setOnSeekBarChangeListener(BarChangeListener);

		radius_seekbar = findViewById(R.id.radius_seekbar);

		radius_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(dv!=null){
					// The radius is the progress plus 2, so a bar at 0 still gives radius 2, and
					// the starting progress of 18 gives 20.
					dv.setRadius(progress+2);
					dv.invalidate();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		threshold_seekbar = findViewById(R.id.threshold_seekbar);

		// The threshold reaches dv only when the user lets go of the thumb, so updateThreshHold
		// runs once per drag rather than on every step. A programmatic setProgress does not reach
		// this path.
		threshold_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(dv!=null){
					// The threshold is the progress plus 10, so progress 20 maps to 30.
					dv.setThreshold(seekBar.getProgress()+10);
					dv.updateThreshHold();
				}
			}
		});

	}

	/**
	 * Tool buttons share one case per tool: the icon, its lay1 twin and its rel wrapper all go to
	 * the same branch.
	 */
	@Override
	public void onClick(View v) {

		// dv only exists after a successful import. Until then every control except back shows a
		// toast and does nothing.
		if(dv==null && v.getId() != R.id.btn_back){
			Toast.makeText(this, "Please import image!!!", Toast.LENGTH_LONG).show();
			return;
		}
		switch (v.getId()) {
			case R.id.btn_bg:

				changeBG();
				break;
			// Redo and undo post the change to the UI thread, then keep a non-cancelable progress
			// dialog up for at least 500 ms before dismissing it from the worker thread.
			case R.id.btn_redo:{
				final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Redoing...",true);
				progressDialog.setCancelable(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {

								// dv is a view, so redoChange is posted to the UI thread instead
								// of being called from the worker thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dv.redoChange();
									}
								});

							Thread.sleep(500L);
						}
						catch (Exception e){
							e.printStackTrace();
						}
						progressDialog.dismiss();
					}
				}).start();
				break;
			}
			case R.id.btn_undo:{
				final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Undoing...",true);
				progressDialog.setCancelable(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dv.undoChange();
									}
								});


							Thread.sleep(500);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						progressDialog.dismiss();
					}
				}).start();
				break;
			}
			case R.id.save_image_btn:
				// If dv returns no final bitmap, the screen simply closes without starting the
				// next one.
				bitmap = dv.getFinalBitmap();
				if(bitmap==null){
					finish();
					return;
				}
				// The 42 dp margin is the same padding added in importImageFromUri. For example,
				// if it comes to 84 px and the original is 1000x800, the cut is scaled to
				// 1168x968, cropped 84 px on each side back to 1000x800, then scaled to the exact
				// original size.
				int offsetwidth;
				try{
					offsetwidth = ImageUtils.dpToPx(this, 42);
					bitmap = Constants.resizeBitmap(bitmap, orgBitWidth+offsetwidth+offsetwidth, (orgBitHeight+offsetwidth+offsetwidth));
					bitmap = Bitmap.createBitmap(bitmap, offsetwidth,offsetwidth, (bitmap.getWidth()-offsetwidth - offsetwidth), (bitmap.getHeight()-offsetwidth- offsetwidth));
					bitmap = Bitmap.createScaledBitmap(bitmap, orgBitWidth, orgBitHeight, true);
					// Masks the original picture with the edited cut so the result keeps the
					// original's pixels.
					bitmap = ImageUtils.bitmapmasking(orgBitmap,bitmap);

				}catch(OutOfMemoryError oom){
					oom.printStackTrace();
					Toast.makeText(this, R.string.memoryerror, Toast.LENGTH_LONG).show();
					return;
				}
				// Not finished here: onDestroy recycles the bitmap BorderFeatherActivity shows.
				startActivity(new Intent(this, BorderFeatherActivity.class));
				break;
			case R.id.auto_btn:
			case R.id.auto_btn_lay1:
			case R.id.auto_btn_rel:

				setSelected(R.id.auto_btn_lay);
				setClickUnSelected();
				setDefaultColor();
				auto_btn.setColorFilter(getResources().getColor(R.color.white));
				txtAuto.setTextColor(getResources().getColor(R.color.white));
				dv.enableTouchClear(true);
				// Each drawing tool clears main_rel's touch listener so that zoom's pan and pinch
				// stop once another tool is picked.
				main_rel.setOnTouchListener(null);

				// DrawView modes used here: 0 zoom, 1 erase, 2 auto, 3 lasso, 4 restore.
				dv.setMODE(2);
				dv.invalidate();
				if(v.getId() != R.id.auto_btn_lay1)
					showButtonsLayout(false);

				// In the tutorial, the auto hint is swapped for the description bubble, which
				// stays until actionCompleted reports this step as finished.
				if(isTutOpen){
					rel_auto.setVisibility(View.GONE);
					rel_auto.clearAnimation();
					txt_desc.setText("Drag POINTER to select object.");
					rel_desc.setVisibility(View.VISIBLE);
					rel_desc.startAnimation(scale_anim);
					rel_instr.setVisibility(View.GONE);
					auto_btn_rel.clearAnimation();
				}
				break;
			case R.id.lasso_btn:
			case R.id.lasso_btn_lay1:
			case R.id.lasso_btn_rel:

				// Lasso shows the offset bar layout before setSelected runs; actionCompleted with
				// 5, or the non-tutorial listener, hides it again.
				offset_seekbar_lay.setVisibility(View.VISIBLE);
				setSelected(R.id.lasso_btn_lay);
				setClickUnSelected();
				setDefaultColor();
				lasso_btn.setColorFilter(getResources().getColor(R.color.white));
				txtLasso.setTextColor(getResources().getColor(R.color.white));
				dv.enableTouchClear(true);
				main_rel.setOnTouchListener(null);
				dv.setMODE(3);
				dv.invalidate();
				if(v.getId() != R.id.lasso_btn_lay1)
					showButtonsLayout(false);
				if(isTutOpen){
					rel_lasso.setVisibility(View.GONE);
					rel_lasso.clearAnimation();
					txt_desc.setText("Draw a closed path.");
					rel_desc.setVisibility(View.VISIBLE);
					rel_desc.startAnimation(scale_anim);
					lasso_btn_rel.clearAnimation();
				}
				break;
			case R.id.erase_btn:
			case R.id.erase_btn_lay1:
			case R.id.erase_btn_rel:

				setSelected(R.id.erase_btn_lay);
				setClickUnSelected();
				setDefaultColor();
				erase_btn.setColorFilter(getResources().getColor(R.color.white));
				txtErase.setTextColor(getResources().getColor(R.color.white));
				dv.enableTouchClear(true);
				main_rel.setOnTouchListener(null);

				dv.setMODE(1);
				dv.invalidate();
				if(v.getId() != R.id.erase_btn_lay1)
					showButtonsLayout(false);
				if(isTutOpen){
					rel_color.setVisibility(View.GONE);
					rel_color.clearAnimation();
					txt_desc.setText("Drag POINTER to earse.");
					rel_desc.setVisibility(View.VISIBLE);
					rel_desc.startAnimation(scale_anim);
					erase_btn_rel.clearAnimation();
				}

				break;
			case R.id.restore_btn:
			case R.id.restore_btn_lay1:
			case R.id.restore_btn_rel:

				setSelected(R.id.restore_btn_lay);
				setClickUnSelected();
				setDefaultColor();
				restore_btn.setColorFilter(getResources().getColor(R.color.white));
				txtRestore.setTextColor(getResources().getColor(R.color.white));
				dv.enableTouchClear(true);
				main_rel.setOnTouchListener(null);

				dv.setMODE(4);
				dv.invalidate();
				if(v.getId() != R.id.restore_btn_lay1)
					showButtonsLayout(false);
				if(isTutOpen){
					rel_bw.setVisibility(View.GONE);
					rel_bw.clearAnimation();
					txt_desc.setText("Drag POINTER to restore image.");
					rel_desc.setVisibility(View.VISIBLE);
					rel_desc.startAnimation(scale_anim);
					restore_btn_rel.clearAnimation();
				}

				break;
			case R.id.zoom_btn:
			case R.id.zoom_btn_lay1:
			case R.id.zoom_btn_rel:

				// Zoom turns off dv's touch editing and gives main_rel a fresh MultiTouchListener,
				// so drags move and scale the whole canvas instead of editing pixels.
				dv.enableTouchClear(false);
				MultiTouchListener multiListener = new MultiTouchListener();
				main_rel.setOnTouchListener(multiListener);
				setSelected(R.id.zoom_btn_lay);
				setClickUnSelected();
				setDefaultColor();
				zoom_btn.setColorFilter(getResources().getColor(R.color.white));
				txtZoom.setTextColor(getResources().getColor(R.color.white));
				dv.setMODE(0);
				dv.invalidate();
				if(v.getId() != R.id.zoom_btn_lay1)
					showButtonsLayout(false);
				if(isTutOpen){
					rel_zoom.setVisibility(View.GONE);
					rel_zoom.clearAnimation();
					txt_desc.setText("Drag and pinch image to zoom.");
					rel_desc.setVisibility(View.VISIBLE);
					rel_desc.startAnimation(scale_anim);
					zoom_btn_rel.clearAnimation();

						// Zoom is the last tutorial step: the first touch-up after picking it
						// hides the hint and opens a non-cancelable dialog.
						multiListener.setOnTouchCallbackListener(new MultiTouchListener.TouchCallbackListener() {
							@Override
							public void onTouchUpCallback(View photo) {
								rel_desc.setVisibility(View.GONE);
								rel_desc.clearAnimation();

								final Dialog dialog = new Dialog(EditEraserActivity.this,Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog);
								dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
								dialog.setContentView(R.layout.instructiondialog);
								dialog.setCancelable(false);

								Button ok = dialog.findViewById(R.id.ok);
								ok.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Confirming stores needForTut=false so later launches
										// skip the tutorial, then closes the screen.
										SharedPreferences.Editor editor = sharedpreferences.edit();
										editor.putBoolean("needForTut", false);
										editor.commit();
										dialog.dismiss();
										finish();
									}
								});
								dialog.show();
							}

							@Override
							public void onTouchCallback(View photo) {
							}
						});
				}
				break;
			// Toggles between the rectangular and round brush; the button shows the shape that a
			// further tap would switch to.
			case R.id.btn_brush:
				if (dv!=null) {
					if(dv.isRectBrushEnable()){
						dv.enableRectBrush(false);
						dv.invalidate();
						btn_brush.setBackgroundResource(R.drawable.ic_square);
					}else{
						dv.enableRectBrush(true);
						btn_brush.setBackgroundResource(R.drawable.ic_circle);
						dv.invalidate();
					}

				}
				break;
			case R.id.btn_back:
				onBackPressed();
				
				break;

			// Both cut-side buttons reopen the offset bar and tell dv which side of the lasso path
			// to cut. They also stop the tutorial's pulsing of both choices.
			case R.id.inside_cut_lay:
			{
				offset_seekbar_lay.setVisibility(View.VISIBLE);
				dv.enableInsideCut(true);
				inside_cut_lay.clearAnimation();
				outside_cut_lay.clearAnimation();
				break;
			}
			case R.id.outside_cut_lay:
			{
				offset_seekbar_lay.setVisibility(View.VISIBLE);
				dv.enableInsideCut(false);
				inside_cut_lay.clearAnimation();
				outside_cut_lay.clearAnimation();
				break;
			}
		}
	}

	/**
	 * Paints every tool label and icon white. The tool branch in onClick calls it right after
	 * setClickUnSelected and then paints its own tool white again.
	 */
	private void setDefaultColor() {

		txtAuto.setTextColor(getResources().getColor(R.color.white));
		txtLasso.setTextColor(getResources().getColor(R.color.white));
		txtErase.setTextColor(getResources().getColor(R.color.white));
		txtRestore.setTextColor(getResources().getColor(R.color.white));
		txtZoom.setTextColor(getResources().getColor(R.color.white));

		auto_btn.setColorFilter(getResources().getColor(R.color.white));
		lasso_btn.setColorFilter(getResources().getColor(R.color.white));
		erase_btn.setColorFilter(getResources().getColor(R.color.white));
		restore_btn.setColorFilter(getResources().getColor(R.color.white));
		zoom_btn.setColorFilter(getResources().getColor(R.color.white));
	}
	/**
	 * During the tutorial, back asks whether to skip it; outside the tutorial it opens the leave
	 * dialog. The dialog theme depends on the API level.
	 */
	public void goBack() {
		int style;
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			style = android.R.style.Theme_DeviceDefault_Dialog;}
		else {
			style = android.R.style.Theme_Dialog;}

		if(isTutOpen){

		// "Skip" stores needForTut=false and closes the screen. "Continue" has no listener and
		// only closes the dialog.
		AlertDialog.Builder build = new AlertDialog.Builder(this, style)
				.setTitle("Tutorial")
				.setIcon(R.mipmap.ic_launcher)
				.setMessage("Skip Tutorial?")
				.setPositiveButton("Skip", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						SharedPreferences.Editor editor = sharedpreferences.edit();
						editor.putBoolean("needForTut", false);
						editor.commit();
						finish();

					}

				})
				.setNegativeButton("Continue", null);
		AlertDialog alert = build.create();
		alert.show();
		}else{
			showBackDialog();
		}
	}

	/**
	 * Cancelable leave dialog: yes finishes the activity, no only closes the dialog.
	 */
	private void showBackDialog() {
		final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.leave_dialog);
		TextView txt_free = dialog.findViewById(R.id.txt_free);

		Button btnYes = dialog.findViewById(R.id.btn_yes);
		Button btnNo = dialog.findViewById(R.id.btn_no);

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				dialog.dismiss();
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Each press shows the next tile (type N shows tbgN-1, and 6 wraps to tbg5 then tbg) and sets
	 * the button to preview the tile after it. The circle bitmap is rebuilt to match.
	 */
	private void changeBG() {
		if (curBgType==1) {
			curBgType =2;
			tbg_img.setImageBitmap(null);
			tbg_img.setImageBitmap(Constants.getTiledBitmap(EditEraserActivity.this, R.drawable.tbg1, width, height));
			btn_bg.setBackgroundResource(R.drawable.tbg2);
			bgCircleBit = ImageUtils.getBgCircleBit(EditEraserActivity.this, R.drawable.tbg1);
		}else if(curBgType==2){
			curBgType =3;
			tbg_img.setImageBitmap(null);
			tbg_img.setImageBitmap(Constants.getTiledBitmap(EditEraserActivity.this, R.drawable.tbg2, width, height));
			btn_bg.setBackgroundResource(R.drawable.tbg3);
			bgCircleBit = ImageUtils.getBgCircleBit(EditEraserActivity.this, R.drawable.tbg2);
		}else if(curBgType==3){
			curBgType =4;
			tbg_img.setImageBitmap(null);
			tbg_img.setImageBitmap(Constants.getTiledBitmap(EditEraserActivity.this, R.drawable.tbg3, width, height));
			btn_bg.setBackgroundResource(R.drawable.tbg4);
			bgCircleBit = ImageUtils.getBgCircleBit(EditEraserActivity.this, R.drawable.tbg3);
		}else if(curBgType==4){
			curBgType =5;
			tbg_img.setImageBitmap(null);
			tbg_img.setImageBitmap(Constants.getTiledBitmap(EditEraserActivity.this, R.drawable.tbg4, width, height));
			btn_bg.setBackgroundResource(R.drawable.tbg5);
			bgCircleBit = ImageUtils.getBgCircleBit(EditEraserActivity.this, R.drawable.tbg4);
		}else if(curBgType==5){
			curBgType =6;
			tbg_img.setImageBitmap(null);
			tbg_img.setImageBitmap(Constants.getTiledBitmap(EditEraserActivity.this, R.drawable.tbg5, width, height));
			btn_bg.setBackgroundResource(R.drawable.tbg);
			bgCircleBit = ImageUtils.getBgCircleBit(EditEraserActivity.this, R.drawable.tbg5);
		}else if(curBgType==6){
			curBgType =1;
			tbg_img.setImageBitmap(null);
			tbg_img.setImageBitmap(Constants.getTiledBitmap(EditEraserActivity.this, R.drawable.tbg, width, height));
			btn_bg.setBackgroundResource(R.drawable.tbg1);
			bgCircleBit = ImageUtils.getBgCircleBit(EditEraserActivity.this, R.drawable.tbg);

		}
	}
	
	/**
	 * Decoding and padding run on a worker thread. The outcome is passed through importFailed and
	 * read by the dismiss listener on the UI thread.
	 */
	private void importImageFromUri(Uri imageUri) {
		selectedImageUri = imageUri;
		importFailed = false;
		// The progress dialog cannot be cancelled, so the user waits until the worker thread
		// dismisses it on success or failure.
		final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Importing image...",true);
		progressDialog.setCancelable(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The tutorial always edits the bundled demo image and ignores the URI passed
					// in.
					if(isTutOpen){
						workBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.demo_img);
						workBitmap = Constants.resizeBitmap(workBitmap, width, height);
					}else{
						workBitmap = ImageUtils.getResampleImageBitmap(selectedImageUri,EditEraserActivity.this);
						StringBuilder logText = new StringBuilder();
						logText.append(workBitmap.getWidth()+" "+width+" Resizing Image ");
						// Whatever these checks decide, the picture is resized to the editing area
						// again just below, so both paths end at the same size rule.
						if(workBitmap.getWidth()<=width && workBitmap.getHeight()<=height){
							logText.append(false+" "+workBitmap.getHeight()+" "+height);
							Log.i("texting",logText.toString());
							if((workBitmap.getWidth()>width || workBitmap.getHeight()>height) ||(workBitmap.getWidth()<width && workBitmap.getHeight()<height))
								workBitmap = Constants.resizeBitmap(workBitmap, width, height);
						}
						Log.i("texting",logText.append(true+" "+workBitmap.getHeight()+" "+height).toString());
						workBitmap = Constants.resizeBitmap(workBitmap, width, height);
					}
					// If getResampleImageBitmap returns null, the getWidth call above throws
					// first, and the catch also sets importFailed.
					if(workBitmap==null){
						importFailed = true;
					}else{
						// A mutable copy is kept before padding; it becomes orgBitmap, which the
						// green layer and the save step use as the unpadded original.
						orgBitmap = workBitmap.copy(workBitmap.getConfig(), true);
						// Draws the image into a transparent frame 42 dp wider on every side, so a
						// 500x400 image with an 84 px margin becomes 668x568. The extra room lets
						// the editing tools work near the image's edges.
						int offsetwidth = ImageUtils.dpToPx(EditEraserActivity.this, 42);
						orgBitWidth = workBitmap.getWidth();
						orgBitHeight = workBitmap.getHeight();
						Bitmap finalbitmap = Bitmap.createBitmap((workBitmap.getWidth() + offsetwidth + offsetwidth), (workBitmap.getHeight() + offsetwidth + offsetwidth), workBitmap.getConfig());
						Canvas canvas = new Canvas(finalbitmap);
						canvas.drawColor(Color.TRANSPARENT);
						canvas.drawBitmap(workBitmap, offsetwidth, offsetwidth , null);
						workBitmap = finalbitmap;
						// The padded frame is resized again only if it is larger than the area in
						// either dimension, or smaller in both.
						if((workBitmap.getWidth()>width || workBitmap.getHeight()>height) ||(workBitmap.getWidth()<width && workBitmap.getHeight()<height))
							workBitmap = Constants.resizeBitmap(workBitmap, width, height);
					}
					// The sleep keeps the progress dialog visible for at least a second even when
					// decoding is quick.
					Thread.sleep(1000);
				}catch(OutOfMemoryError oom){
					oom.printStackTrace();
					importFailed = true;
					progressDialog.dismiss();
				}
				catch (Exception e){
					e.printStackTrace();
					importFailed = true;
					progressDialog.dismiss();
				}
				progressDialog.dismiss();
			}
		}).start();

		// The dismiss listener runs on the UI thread, which is why setImageBitmap can build views
		// here.
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(importFailed){
					Toast.makeText(EditEraserActivity.this, "Error while getting image.", Toast.LENGTH_LONG).show();
					finish();
				}else{
					setImageBitmap();
				}
			}
		});
	}

	/**
	 * This creates dv and the overlay greenLayer, sets the starting seekbar values, and attaches the
	 * undo/redo and action listeners.
	 */
	private void setImageBitmap() {
		dv = new DrawView(this);
		greenLayer = new ImageView(this);
		dv.setImageBitmap(workBitmap);

		// The green layer is built from orgBitmap; workBitmap is used only for its bitmap config.
		greenLayer.setImageBitmap(getGreenLayerBitmap(workBitmap));

		dv.enableTouchClear(false);
		dv.setMODE(0);
		dv.invalidate();
		// These set dv's starting state through the listeners: offset 225-150=75 and radius
		// 18+2=20. The threshold bar changes only its position, because its listener waits for a
		// touch release.
		offset_seekbar.setProgress(225);
		radius_seekbar.setProgress(18);
		threshold_seekbar.setProgress(20);

		// parent layout that receives the shader view
		RelativeLayout main_rel_parent = this.findViewById(R.id.main_rel_parent);

		// The shader view fills main_rel_parent and is handed to dv, so it lives outside the
		// zoomable main_rel.
		shaderView = new ShaderView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		shaderView.setLayoutParams(lp);
		main_rel_parent.addView(shaderView);
		dv.setShaderView(shaderView);
		
		// Any zoom scale is reset. greenLayer is added before dv, so dv draws on top of it.
		main_rel.removeAllViews();
		main_rel.setScaleX(1);
		main_rel.setScaleY(1);
		main_rel.addView(greenLayer);
		main_rel.addView(dv);
		// The parent's layout params are set back as they are, which requests a new layout pass
		// after the views changed.
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)main_rel_parent.getLayoutParams();
		main_rel_parent.setLayoutParams(lp1);
		dv.invalidate();
		// The green layer starts hidden; setSelected shows it only while restore is chosen.
		greenLayer.setVisibility(View.GONE);
		// dv reports whether undo and redo are possible along with a count, which becomes the
		// number shown beside each button and picks the active or greyed icon.
		dv.setUndoRedoListener(new DrawView.UndoRedoListener() {
			@Override
			public void enableUndo(boolean enable, int count) {
				if(enable){
					setBGDrawable(txt_undo, count, undo_btn,R.drawable.ic_undo,enable);
				}else{
					setBGDrawable(txt_undo, count, undo_btn,R.drawable.ic_undo_1,enable);
				}

			}

			@Override
			public void enableRedo(boolean enable, int count) {
				if(enable){
					setBGDrawable(txt_redo, count, redo_btn,R.drawable.ic_redo,enable);
				}else{
					setBGDrawable(txt_redo, count,  redo_btn,R.drawable.ic_redo_1,enable);
				}

			}
		});
		
		// workBitmap is recycled as soon as dv and the overlays are built from it; onDestroy
		// checks it again.
		workBitmap.recycle();

		// In tutorial mode completed actions go to actionCompleted to unlock the next step.
		// Otherwise only action 5 is handled, and it hides the offset bar.
		if(isTutOpen){
			dv.setActionListener(new DrawView.ActionListener() {
				@Override
				public void onActionCompleted(int num) {
					actionCompleted(num);
				}

				@Override
				public void onAction(final int num) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Action 0 hides the seekbar container and action 1 shows it again;
							// dv's own events choose which is sent.
							if(num==0)
								rel_seek_container.setVisibility(View.GONE);
							if(num==1)
								rel_seek_container.setVisibility(View.VISIBLE);
						}
					});
				}
			});
		}else{
			dv.setActionListener(new DrawView.ActionListener() {
				@Override
				public void onActionCompleted(final int num) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(num==5)
								offset_seekbar_lay.setVisibility(View.GONE);
						}
					});
				}

				@Override
				public void onAction(final int num) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(num==0)
								rel_seek_container.setVisibility(View.GONE);
							if(num==1)
								rel_seek_container.setVisibility(View.VISIBLE);
						}
					});
				}
			});
		}

	}

	/**
	 * Drives the tutorial: each completed action hides the current hint and enables the next tool
	 * while disabling the one just used. The order is 2 to lasso, 5 to the inside/outside choice,
	 * 3 to erase, 1 to restore and 4 to zoom.
	 */
	private void actionCompleted(final int num){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(num==2){
					rel_desc.setVisibility(View.GONE);
					rel_desc.clearAnimation();
					rel_lasso.setVisibility(View.VISIBLE);
					rel_lasso.startAnimation(scale_anim);
					lasso_btn_rel.startAnimation(scale_anim);
					lasso_btn.setEnabled(true);
					auto_btn.setEnabled(false);
				}
				if(num==1){
					rel_desc.setVisibility(View.GONE);
					rel_desc.clearAnimation();
					rel_bw.setVisibility(View.VISIBLE);
					rel_bw.startAnimation(scale_anim);
					restore_btn_rel.startAnimation(scale_anim);
					restore_btn.setEnabled(true);
					erase_btn.setEnabled(false);
				}
				if(num==4){
					rel_desc.setVisibility(View.GONE);
					rel_desc.clearAnimation();
					rel_zoom.setVisibility(View.VISIBLE);
					rel_zoom.startAnimation(scale_anim);
					zoom_btn_rel.startAnimation(scale_anim);
					zoom_btn.setEnabled(true);
					restore_btn.setEnabled(false);
				}
				// After the cut side is chosen, the cut-side hints stop and the erase step is
				// unlocked.
				if(num==3){
					rel_instr.setVisibility(View.GONE);
					rel_instr1.clearAnimation();
					rel_instr2.clearAnimation();
					outside_cut_lay.clearAnimation();
					inside_cut_lay.clearAnimation();
					rel_color.setVisibility(View.VISIBLE);
					rel_color.startAnimation(scale_anim);
					erase_btn_rel.startAnimation(scale_anim);
					erase_btn.setEnabled(true);
					lasso_btn.setEnabled(false);
				}
				// Once a lasso path is drawn, the inside/outside choice is shown and the offset
				// bar is hidden until a side is picked.
				if(num==5){
					rel_desc.setVisibility(View.GONE);
					rel_desc.clearAnimation();
					rel_instr.setVisibility(View.VISIBLE);
					rel_instr1.startAnimation(scale_anim);
					rel_instr2.startAnimation(scale_anim);
					outside_cut_lay.startAnimation(scale_anim);
					inside_cut_lay.startAnimation(scale_anim);
					offset_seekbar_lay.setVisibility(View.GONE);

					rel_zoom.setVisibility(View.GONE);
					zoom_btn.clearAnimation();
				}
			}
		});
	}
	
	/**
	 * Updates an undo or redo button and its counter on the UI thread, so it can be called from
	 * any thread.
	 */
	public void setBGDrawable(final TextView undo_redo_txt, final int count, final ImageView btn, final int drawableRes, final boolean enable){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btn.setBackgroundResource(drawableRes);
				btn.setEnabled(enable);
				undo_redo_txt.setText(String.valueOf(count));
			}
		});
	}

	/**
	 * Builds the restore-mode overlay: the original image in the padded frame under a green fill
	 * at alpha 80 of 255, resized to the editing area. The argument gives only the bitmap config.
	 */
	public Bitmap getGreenLayerBitmap(Bitmap bitmap) {
		Paint p = new Paint();
		p.setColor(Color.GREEN);
		p.setAlpha(80);
		// The margin must match the 42 dp padding from importImageFromUri, so the overlay lines up
		// with dv's padded bitmap.
		int offsetwidth = ImageUtils.dpToPx(this, 42);
		Bitmap finalbitmap = Bitmap.createBitmap((orgBitWidth + offsetwidth + offsetwidth), (orgBitHeight + offsetwidth + offsetwidth), bitmap.getConfig());
		Canvas canvas = new Canvas(finalbitmap);
		canvas.drawColor(Color.TRANSPARENT);
		canvas.drawBitmap(orgBitmap, offsetwidth, offsetwidth , null);
		// The green fill covers only the image rectangle inside the margin, so the transparent
		// border stays untinted.
		canvas.drawRect(offsetwidth, offsetwidth, orgBitWidth+offsetwidth, orgBitHeight+offsetwidth, p);

		//create pattern here
		Bitmap patternBitmap = Bitmap.createBitmap((orgBitWidth + offsetwidth + offsetwidth),
				(orgBitHeight + offsetwidth + offsetwidth), bitmap.getConfig());
		// The pattern frame holds the original picture without the green tint. Once resized to the
		// editing area it becomes the static repeating shader.
		Canvas patternCanvas = new Canvas(patternBitmap);
		patternCanvas.drawColor(Color.TRANSPARENT);
		patternCanvas.drawBitmap(orgBitmap, offsetwidth, offsetwidth , null);

		//set shader here
		patternBMPshader = new BitmapShader(Constants.resizeBitmap(patternBitmap, width, height), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		return Constants.resizeBitmap(finalbitmap, width, height);
	}

	/**
	 * Puts all five tool icons back to their base drawables and turns every tool label white
	 * before one tool is marked as chosen.
	 */
	public void setClickUnSelected() {
		auto_btn.setImageResource(R.drawable.ic_auto);
		lasso_btn.setImageResource(R.drawable.ic_extract);
		erase_btn.setImageResource(R.drawable.ic_manual);
		restore_btn.setImageResource(R.drawable.ic_restore);
		zoom_btn.setImageResource(R.drawable.ic_zoom);

		txtAuto1.setTextColor(getResources().getColor(R.color.white));
		txtLasso1.setTextColor(getResources().getColor(R.color.white));
		txtErase1.setTextColor(getResources().getColor(R.color.white));
		txtRestore1.setTextColor(getResources().getColor(R.color.white));
		txtZoom1.setTextColor(getResources().getColor(R.color.white));

		txtAuto.setTextColor(getResources().getColor(R.color.white));
		txtLasso.setTextColor(getResources().getColor(R.color.white));
		txtErase.setTextColor(getResources().getColor(R.color.white));
		txtRestore.setTextColor(getResources().getColor(R.color.white));
		txtZoom.setTextColor(getResources().getColor(R.color.white));
	}
	
	/**
	 * Shows the setting bar that belongs to the chosen tool and sets the header title. Offset bars
	 * are set from dv.getOffset()+150, so an offset of 75 moves the visible bar to 225.
	 */
	public void setSelected(int id) {
		if (id == R.id.erase_btn_lay) {
			offset_seekbar.setProgress(dv.getOffset()+150);
			lay_offset_seek.setVisibility(View.VISIBLE);
			lay_threshold_seek.setVisibility(View.GONE);
			lay_lasso_cut.setVisibility(View.GONE);
			headertext.setText("Erase");
		}
		if (id == R.id.auto_btn_lay) {
			offset_seekbar1.setProgress(dv.getOffset()+150);
			lay_offset_seek.setVisibility(View.GONE);
			lay_threshold_seek.setVisibility(View.VISIBLE);
			lay_lasso_cut.setVisibility(View.GONE);
			headertext.setText("Auto");
		}
		if (id == R.id.lasso_btn_lay) {
			offset_seekbar2.setProgress(dv.getOffset()+150);
			lay_offset_seek.setVisibility(View.GONE);
			lay_threshold_seek.setVisibility(View.GONE);
			lay_lasso_cut.setVisibility(View.VISIBLE);
			headertext.setText("Extract");
		}
		if (id == R.id.restore_btn_lay) {
			offset_seekbar.setProgress(dv.getOffset()+150);
			lay_offset_seek.setVisibility(View.VISIBLE);
			lay_threshold_seek.setVisibility(View.GONE);
			lay_lasso_cut.setVisibility(View.GONE);
			headertext.setText("Restore");
		}
		if (id == R.id.zoom_btn_lay) {
			lay_offset_seek.setVisibility(View.GONE);
			lay_threshold_seek.setVisibility(View.GONE);
			lay_lasso_cut.setVisibility(View.GONE);
			headertext.setText("Zoom");
		}

		// The green overlay is visible only while restore is chosen.
		if(id == R.id.restore_btn_lay)
			greenLayer.setVisibility(View.VISIBLE);
		else
			greenLayer.setVisibility(View.GONE);

		// Every tool except zoom gives dv main_rel's current scale, so it can scale for the zoom
		// left by an earlier pan or pinch.
		if(id != R.id.zoom_btn_lay)
			dv.updateOnScale(main_rel.getScaleX());

	}

	/**
	 * Recycles the bitmaps this screen still holds, then dismisses dv's progress dialog if the
	 * activity is not finishing. A null dv before import ends in the caught NullPointerException.
	 */
	@Override
	public void onDestroy() {
		if(workBitmap!=null){
			workBitmap.recycle();
			workBitmap = null;
		}
		if(bitmap!=null){
			bitmap.recycle();
			bitmap=null;
		}

		try {
			if(!isFinishing())
				if(dv.pd!=null && dv.pd.isShowing())
					dv.pd.dismiss();
		}catch (NullPointerException npe){
			npe.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	private void showButtonsLayout(boolean b) {
	}
}
