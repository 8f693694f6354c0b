/*
 * Shows a saved image as a square preview with a native ad, offers three share actions, and
 * navigates back to MainActivity. loadContent takes the image path from the launching intent and
 * stores it in the file field, which every share action reads. The two app-targeted share buttons
 * (Config.INSTA and Config.FACE) run their sharing inside doBackGround between showLoading and
 * dismissLoading. The generic share button builds a chooser intent directly. Both the back button
 * and the system back key start MainActivity and finish this activity, so the preview leaves the
 * back stack.
 */
package galmevex.autocam.editor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import galmevex.autocam.editor.Admob.Admob_Interstitial;
import galmevex.autocam.editor.Admob.Admob_Native;
import galmevex.autocam.editor.Utils.Config;

import com.bumptech.glide.Glide;

import java.io.File;

public class PreviewActivity extends BaseAppCompat implements View.OnClickListener {
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    Uri uri;
    File file;
    boolean stopSliding = false;
    RelativeLayout actionbarCustom;
    private String path = "";
    private ViewPager mViewPager;
    private boolean isScrapBook = false;
    private String fileName;
    private Handler handler;
    private Runnable animateViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ConfigLibs.init(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_prewiew);
        new Admob_Native(this).Native_Ad(findViewById(R.id.native_container));
        loadContent();
        findViewById(R.id.btnSaveMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the back button, this handler does not call finish itself.
                new Admob_Interstitial(PreviewActivity.this).Show_StartActivity(new Intent(PreviewActivity.this, MainActivity.class),false);
            }
        });
        findViewById(R.id.btnbackMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PreviewActivity.this, MainActivity.class));
                finish();
            }
        });

        actionbarCustom = findViewById(R.id.actionbarCustom);
        // isScrapBook selects the header colour: collage when false, freestyle when true.
        if (!isScrapBook) {
            actionbarCustom.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.collage)));
        } else {
            actionbarCustom.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.freestyle)));
        }
        ImageView btnShareInsta = findViewById(R.id.btnShareInsta);
        // findViewById returns null when the layout lacks that id, so each share listener is
        // attached only if the button exists. All three buttons route to onClick below.
        if (btnShareInsta != null) {
            btnShareInsta.setOnClickListener(this);
        }

        ImageView btnShareFace = findViewById(R.id.btnShareFace);
        if (btnShareFace != null) {
            btnShareFace.setOnClickListener(this);
        }

        ImageView btnShare = findViewById(R.id.btnShare);
        if (btnShare != null) {
            btnShare.setOnClickListener(this);
        }
        TextView tvPathSave = findViewById(R.id.tvPathSave);
        // Shows the save location as the folder label string followed by Config.PATH_FOLDER.
        String pathfolder = getResources().getString(R.string.strFolder) + Config.PATH_FOLDER;
        if (tvPathSave != null) {
            tvPathSave.setText(pathfolder);
        }
    }


    public void runnable(final int size) {
        handler = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                if (!stopSliding) {
                    if (mViewPager.getCurrentItem() == size - 1) {
                        mViewPager.setCurrentItem(0);
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    }
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        };
    }


    private void loadContent() {
        file = new File(path);
        ImageView imPreview = findViewById(R.id.imPreview);
        // Integer division runs before the multiply, so the side is three fifths of the screen
        // width, rounded down at the fifth. A width of 1080 gives 216 * 3 = 648, and 1083 also
        // gives 648.
        imPreview.getLayoutParams().height = ConfigLibs.SCREENWIDTH / 5 * 3;
        imPreview.getLayoutParams().width = ConfigLibs.SCREENWIDTH / 5 * 3;
        Intent intent = getIntent();
        if (intent != null) {
            // This replaces the empty-path file set above. The intent must carry the path under
            // Config.URI_BURFER, because a missing extra passes null to the File constructor,
            // which throws NullPointerException. thumbnail(0.5f) shows a half-resolution version
            // while the full image loads.
            file = new File(intent.getStringExtra(Config.URI_BURFER));
            Glide.with(this).load(file).thumbnail(0.5f).into(imPreview);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnShareInsta:
                showLoading();
                // The share runs inside the doBackGround callback, and the loading indicator is
                // removed in onCompleted. file is checked because the callback reads the field at
                // the moment it runs.
                doBackGround(new IDoBackGround() {
                    @Override
                    public void onDoBackGround(boolean isCancelled) {
                        if (file != null) {
                            shareToApp(file.getAbsolutePath(), getString(R.string.app_name), ConfigLibs.linkPlay + getPackageName(), Config.INSTA);
                        }
                    }
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }
                });
                break;



            case R.id.btnShareFace:
                showLoading();
                doBackGround(new IDoBackGround() {
                    @Override
                    public void onDoBackGround(boolean isCancelled) {
                        if (file != null) {
                            shareToApp(file.getAbsolutePath(), getString(R.string.app_name), ConfigLibs.linkPlay + getPackageName(), Config.FACE);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }
                });
                break;


            // Sends the image as a content URI through FileProvider, with a store link built from
            // the package name as the text. The authority must match the app's declared provider.
            case R.id.btnShare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this, "galmevex.autocam.editor", file));
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;

            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
