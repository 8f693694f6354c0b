/*
 * Base activity that gathers shared helpers for the activities extending it: a progress dialog,
 * background work, sharing, store and social links, bitmap saving and scaling, camera and storage
 * permission requests, and a rate-app prompt. UI work goes through handlerDoWork, which posts an
 * IHandler to a Handler on the main looper, so showLoading, dismissLoading and doBackGround can be
 * called from any thread and run there later in posting order. doBackGround starts a new
 * AsyncTaskLoader on each call, running the caller's work on a worker thread and its completion on
 * the main thread. onCreate must run before the rate dialogs, because it creates the SharePref
 * they read and write.
 */
package galmevex.autocam.editor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BaseAppCompat extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * pickCamera passes this request code to startActivityForResult, so the capture result comes
     * back to onActivityResult with 100.
     */
    public final int CAMERA_RESULT = 100;
    public final int GALLERY_RESULT = 200;
    private static final int REQUEST_CAMERA_PERMISSION = 300;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 222;
    private static final int REQUEST_STORAGE_PERMISSION = 400;
    /**
     * Pixel height of 55 dp, set in onCreate and 0 until then; at density 2.0 it is 110.
     */
    public int heightBanner;
    private String TAG = BaseAppCompat.class.getSimpleName();
    public AsyncTaskLoader asyncTaskLoader;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper. Each
     * message's obj must be an IHandler, and its doWork then runs on that thread.
     */
    final Handler mIHandlerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((IHandler) msg.obj).doWork();
        }
    };
    /**
     * Created in onCreate and null before it; only the rate dialogs use it.
     */
    private SharePref sharePref;
    private static final String FRAGMENT_DIALOG = "dialog";
    /**
     * Shared by showLoading, dismissLoading and onDestroy; null means no dialog opened here is
     * showing.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Toggles rather than only showing: a second call before dismissLoading closes the existing
     * dialog. The dialog can't be cancelled by the user, so it stays open until dismissLoading,
     * another showLoading or onDestroy.
     */
    public void showLoading() {
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                } else {
                    mProgressDialog = new ProgressDialog(BaseAppCompat.this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setMessage("Processing...");
                    mProgressDialog.show();
                }
            }
        });
    }

    /**
     * Does nothing when no dialog is open. Like showLoading it runs later on the main thread, so a
     * show followed by a dismiss keeps that order.
     */
    public void dismissLoading() {
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    /**
     * The loader is built and executed inside the posted work, so the AsyncTask is created and
     * started on the main thread. Each call replaces asyncTaskLoader with a new task, so the field
     * refers only to the latest one.
     */
    public void doBackGround(final IDoBackGround callback) {
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                asyncTaskLoader = new AsyncTaskLoader();
                asyncTaskLoader.execute(new AsyncCallBack(null) {
                    @Override
                    public void workToDo() {
                        super.workToDo();
                        // Runs on the worker thread and passes whether the task was already
                        // cancelled when the work started.
                        callback.onDoBackGround(asyncTaskLoader.isCancelled());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Called from onPostExecute on the main thread after workToDo returns. A
                        // cancelled AsyncTask calls onCancelled instead, which does nothing here,
                        // so onCompleted is skipped.
                        callback.onCompleted();
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                    }

                    @Override
                    public void onCancelled(boolean cancel) {
                        super.onCancelled(cancel);
                    }
                });
            }
        });
    }

    /**
     * The message goes to the back of the main queue, so even a call made on the main thread runs
     * only after the current work finishes.
     */
    public void handlerDoWork(IHandler work) {
        mIHandlerHandler.sendMessage(mIHandlerHandler.obtainMessage(0, work));
    }


    public void followFacebook() {
        // There are three outcomes. An installed app at or above the version threshold opens urlFb
        // inside it, an older installed app opens urlFbPage, and a missing package opens urlFb in
        // whatever handles web links.
        final String urlFb = "https://www.facebook.com/" + ConfigLibs.DEV_FANPAGE;
        final String urlFbPage = "fb://page/" + ConfigLibs.DEV_FANPAGE;
        try {
            // NameNotFoundException here means the package is not installed, and it leads to the
            // browser fallback below.
            int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://facewebmodal/f?href=" + urlFb));
                startActivity(facebookIntent);

            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlFbPage)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlFb)));
        }
    }

    public void followInstagram() {
        String url = "http://instagram.com/_u/" + ConfigLibs.DEV_INSTA;
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        // Limits the intent to that one package. If it isn't installed, startActivity throws
        // ActivityNotFoundException and the plain profile URL is opened instead.
        instagramIntent.setPackage("com.instagram.android");

        try {
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + ConfigLibs.DEV_INSTA)));
        }

    }

    /**
     * nameApp is the package id of the store page, for example getPackageName() in showDialogRate.
     * Any failure, such as no app handling market links, is ignored and nothing opens.
     */
    public void showDetailApp(String nameApp) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + nameApp));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void shareImageAndText(String path, String subject, String bodyShare) {
        try {
            File file = new File(path);
            // The extension is the text after the last dot, so "photo.png" gives "png". With no
            // dot, lastIndexOf returns -1, the +1 makes it 0, and the whole name is used. An
            // unknown extension leaves the MIME type null.
            String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            Uri photoURI;
            // From Android N, a file URI inside an intent throws FileUriExposedException, so a
            // content URI from the FileProvider registered under the app id is used. Older
            // versions pass the plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(this, "galmevex.autocam.editor", file);
            } else {
                photoURI = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, bodyShare);
            startActivity(Intent.createChooser(intent, "Share using"));
        } catch (Exception e) {
            Log.e("", "shareImageAndText error = " + e.toString());
        }

    }

    /**
     * Sends the file straight to the first activity whose package starts with packagePrefix. When
     * none matches, it opens the store page with packagePrefix as the id, so the fallback needs a
     * full package id. Unlike shareImageAndText, nothing here catches exceptions.
     */
    public void shareToApp(String path, String subject, String message, String packagePrefix) {
        File file = new File(path);
        Log.e(TAG, "shareToApp: " + file.getAbsolutePath());
        String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(mimeType);
        boolean isInstalled;
        Uri photoURI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(this, "galmevex.autocam.editor", file);
        } else {
            photoURI = Uri.fromFile(file);
        }
        Log.e("Kiemtra", "photoURI = " + photoURI);
        share.putExtra(Intent.EXTRA_STREAM, photoURI);
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, message);


        // Lists every activity that can take this send intent. When several match, the first one
        // in PackageManager's order wins.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, 0);
        isInstalled = false;
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.startsWith(packagePrefix)) {
                isInstalled = true;
                ComponentName comp = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                // Setting the component makes the intent explicit, so no chooser appears;
                // setFlags(0) clears any flags set earlier.
                share.addCategory(Intent.CATEGORY_LAUNCHER);
                share.setFlags(0);
                share.setComponent(comp);
                break;
            }
        }
        if (isInstalled) {
            startActivity(share);
        } else {
            Intent i = new Intent(android.content.Intent.ACTION_VIEW);
            i.addFlags(0);
            i.setData(Uri.parse("market://details?id=" + packagePrefix));
            startActivity(i);
        }
    }

    public void shareTextLink(String title, String bodyShare) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(0);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // linkPlay is joined directly to bodyShare with no separator.
        intent.putExtra(Intent.EXTRA_TEXT, ConfigLibs.linkPlay + bodyShare);
        startActivity(Intent.createChooser(intent, "Share link!"));
    }

    /**
     * Writes the bitmap as PNG, which is lossless, so the quality value 100 has no effect. Returns
     * path on success, or null when the file can't be opened or written. The finally block closes
     * the stream when an exception skipped the close in the try; a second close after success has
     * no effect.
     */
    public String saveBitmapToLocal(String path, Bitmap bitmap) {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(new File(path));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fout != null)
                    fout.close();
            } catch (IOException e) {
            }
        }


    }

    /**
     * Asks the media scanner to index the file so galleries can list it. With null MIME types the
     * scanner infers the type from the extension, and with a null listener completion isn't
     * reported.
     */
    public void updateMedia(String path) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Scales so the longer side equals wantedWidth and the aspect ratio is kept. With wantedWidth
     * 100, a 400x200 bitmap becomes 100x50, 200x400 becomes 50x100, and 300x300 becomes 100x100.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth) {
        // h is used only in the landscape branch. The float cast keeps 100/400 from truncating to
        // 0, so h = 0.25*200 = 50.
        int h = (int) ((float) wantedWidth / bitmap.getWidth() * bitmap.getHeight());
        if (bitmap.getWidth() < bitmap.getHeight()) {
            // In the portrait branch the multiply comes before the integer divide, so 100*200/400
            // gives 50 instead of losing the fraction.
            return Bitmap.createScaledBitmap(bitmap, wantedWidth * bitmap.getWidth() / bitmap.getHeight(), wantedWidth, true);
        } else {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                return Bitmap.createScaledBitmap(bitmap, wantedWidth, h, true);
            } else {
                return Bitmap.createScaledBitmap(bitmap, wantedWidth, wantedWidth, true);
            }

        }
    }

    /**
     * Crops the top-left square whose side is the shorter dimension, not a centred square. A
     * 300x200 bitmap gives the 200x200 region starting at (0,0).
     */
    public Bitmap getSquareBitmap(Bitmap bitmap) {
        if (bitmap.getHeight() < bitmap.getWidth()) {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getHeight(), bitmap.getHeight());
        } else {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getWidth());

        }
    }

    /**
     * Converts dp to pixels, rounding up: density 2.75 and value 10 give 27.5, returned as 28.
     */
    public int dp(float value) {
        return (int) Math.ceil(getResources().getDisplayMetrics().density * value);
    }

    /**
     * Gives a plain file URI, which pickCamera uses only below Android N; a null file gives null.
     */
    public Uri getUri(File file) {
        if (file != null) {
            return Uri.fromFile(file);
        }
        return null;
    }

    /**
     * On Android M and later without read permission, only the permission request runs and the
     * folder is not created in that call.
     */
    public void pickPhoto(String folder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStorePermission();
        } else {
            createFolderLoadData(folder);
        }

    }

    /**
     * folder is appended to the external storage path with no separator, so it needs a leading
     * slash: "/MyFolder" gives ".../MyFolder". mkdirs also creates any missing parent folders.
     */
    public void createFolderLoadData(String folder) {
        File file = new File(Environment.getExternalStorageDirectory() + folder);
        if (!file.isDirectory()) {
            file.mkdirs();
        }

    }

    /**
     * On M and later without CAMERA permission, only the request runs. Otherwise the camera app is
     * asked to write the photo to path, and the result returns to onActivityResult with
     * CAMERA_RESULT.
     */
    public void pickCamera(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            File file = new File(path);
            Uri photoURI;
            // Uses a content URI from Android N on, for the same reason as when sharing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                photoURI = FileProvider.getUriForFile(this, "galmevex.autocam.editor", file);
            else
                photoURI = getUri(file);
            Intent cam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cam.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(cam, CAMERA_RESULT);

        }

    }

    /**
     * Shows an explanation first only when shouldShowRequestPermissionRationale is true, which
     * means the user denied the permission before. Cancelling that dialog closes it without
     * asking. The result comes back with request code REQUEST_WRITE_EXTERNAL_STORAGE.
     */
    public void requestStorePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.request_permission_storage)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat
                                    .requestPermissions(BaseAppCompat.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_WRITE_EXTERNAL_STORAGE);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Follows the same flow as requestStorePermission but for CAMERA, with request code 111.
     */
    private void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.request_permission_camera)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseAppCompat.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    111);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    111);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            int cameraPermission = grantResults[0];
        } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.length > 0) {
                int storagePermission = grantResults[0];
            }

        }

    }


    public interface AdLoadListener {
        void onAdFailOrClose();
    }


    /**
     * Opens the developer's store listing as a web URL; failures are logged, not thrown.
     */
    public void nextApplicationOther() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + ConfigLibs.DEV_STORE)));
        } catch (Exception e) {
            Log.e(TAG, "nextApplicationOther : " + e.getMessage());
        }
    }

    public void openLink(String link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + link)));
    }

    public static class ErrorDialog extends DialogFragment {
        private static final String ARG_MESSAGE = "message";

        /**
         * Puts the message in the fragment arguments, which the system keeps when it recreates the
         * fragment.
         */
        public static ErrorDialog newInstance(String message) {
            ErrorDialog dialog = new ErrorDialog();
            Bundle args = new Bundle();
            args.putString(ARG_MESSAGE, message);
            dialog.setArguments(args);
            return dialog;
        }

    }

    /**
     * This initial asyncTaskLoader is replaced by each doBackGround call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePref = new SharePref(this);
        asyncTaskLoader = new AsyncTaskLoader();
        heightBanner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its window when the activity is
        // destroyed during loading.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }


    }

    /**
     * Shows the rate check only when ConfigLibs.getRandomIndex(1, max) returns 1, so the chance
     * per call depends on max.
     */
    public void showDialogRateRadom(int max) {
        int random = ConfigLibs.getRandomIndex(1, max);
        if (random == 1) {
            showDialogRateCheck();
        }
    }


    public void showToast(String content) {

    }

    /**
     * A short toast in the middle of the screen.
     */
    public void showToastCenter(String content) {
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showDialogRateCheck() {
        // The stored "isShowRate" flag reads false when unset. Once a button in showDialogRate
        // sets it to true, this path shows nothing.
        if (!sharePref.getBoolean("isShowRate", false)) {
            showDialogRate();
        }
    }

    /**
     * Shows the dialog without checking the flag. The positive button (rate_dialog_no) and the
     * neutral button (rate_dialog_ok) both store isShowRate as true. The negative button
     * (rate_dialog_cancel) only closes the dialog, so showDialogRateCheck can offer it again.
     */
    public void showDialogRate() {

        new AlertDialog.Builder(this)
                .setTitle(R.string.love_app)
                .setMessage(R.string.love_app_content)
                .setPositiveButton(R.string.rate_dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sharePref.set("isShowRate", true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.rate_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.rate_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's own store page. If that fails, showDetailApp swallows
                        // the error and the flag is still stored.
                        showDetailApp(getPackageName());
                        sharePref.set("isShowRate", true);
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
