/*
 * Answers web page file-input requests with a two-item dialog: take a photo with the camera, or
 * pick an image from the gallery. The chosen image URI is then handed back to the WebView
 * callback. The pending callback lives in uploadMessage (old openFileChooser path) or
 * uploadMessageAboveL (onShowFileChooser), and each path ends by invoking it once and nulling it.
 * The host Activity must forward onActivityResult and onRequestPermissionsResult here, because the
 * camera, gallery and permission requests are started on that Activity with this class's request
 * codes. Camera shots go to a temp file under DCIM; when no URI comes back, the file is
 * downscaled, recompressed and inserted into the media store.
 */
package com.seldalor.dlhm_base.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PermissinUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.dlhm_base.constants.ResConstants;
import com.seldalor.dlhm_base.utils.UiUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 *  通用 WebChromeClient，处理网页选择图片与拍照上传
 */
public  class CommonWebChromeClient extends WebChromeClient {

    /**
     * Preference key set by showPicChooseDialog once the user agrees; once it is true, the gallery
     * opens without asking again.
     */
    private static final String ALLOW_ACCESS_PHOTO = "allow_access_photo";//是否允许访问照片
    /**
     * Both permission flags start true, are set false when a check in the chooser dialog fails,
     * and are set back to true only by granted entries in onRequestPermissionsResult.
     */
    private boolean mHasPhotoPermission = true;            //访问相机权限
    private boolean mHasWritePermission = true;            //使用系统存储权限
    /**
     * Set by showChooseDialog and never cleared here, so once any dialog has been shown, every
     * later result carrying the matching request code is processed.
     */
    private boolean mShowedChooseDialog = false;           //是否已弹出过选择框，未弹出时忽略回调结果
    protected Activity mContext;
    /**
     * Shared by the camera and gallery launches. Results are told apart by whether the returned
     * intent carries data, not by the code.
     */
    private static final int PHONE_CHOOSE_REQUEST_CODE = 1001;
    private static final int REQUEST_PHOTO_AND_SDCARD_PERMISSION_CODE = 1002;
    /**
     * Filled only on the Android N and later camera path, from a MediaStore insert; used as the
     * last fallback in onActivityResultAboveL.
     */
    private Uri mCameraFileUri;
    /**
     * Recreated with a new timestamped name on every camera launch, and read back when the camera
     * returns no URI.
     */
    private File mCameraTempFile;
    // Android 5.0以下版本使用，上传文件监听器
    private ValueCallback<Uri> uploadMessage;
    // Android 5.0以上版本使用，上传文件监听器
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Must be an Activity, because startActivityForResult and requestPermissions are called on it.
     */
    public CommonWebChromeClient(Activity context) {
        mContext = context;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
        // Every console message is logged at error level, whatever its real level.
        HmLogUtils.e("onConsoleMessage：" + message);
    }

    //选择文件
    //For Android api < 21 (5.0)
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Older WebViews call this by name. Only the single-Uri callback is stored; acceptType and
        // capture are ignored, and the same dialog is shown.
        uploadMessage = uploadFile;
        showChooseDialog(mContext);
    }

    //For Android api >= 21 (5.0)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, FileChooserParams fileChooserParams) {
        uploadMessageAboveL = uploadFile;
        showChooseDialog(mContext);
        // Returning true tells the WebView this client will invoke uploadFile later, either with a
        // result or with null.
        return true;
    }

    private void showChooseDialog(final Context context) {
        mShowedChooseDialog = true;
        HmLogUtils.d("showChooseDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancel answers whichever callback is pending with null so the page's file input can be
        // used again.
        builder.setTitle(ResourceUtils.getString(context, ResConstants.dlhm_change_icon)).setNegativeButton(ResourceUtils.getString(context, ResConstants.dlhm_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (uploadMessageAboveL != null) {
                            uploadMessageAboveL.onReceiveValue(null);
                            uploadMessageAboveL = null;

                        } else if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }

                    }
                });
        // Item order fixes the switch cases below: index 0 is the camera and index 1 is the
        // gallery.
        builder.setItems(new String[]{ResourceUtils.getString(context, ResConstants.dlhm_take_photo), ResourceUtils.getString(context, ResConstants.dlhm_choose_photo)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://照相
                        try {
                            //6.0需要动态申请权限
                            if (PermissinUtils.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && PermissinUtils.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                startCameraActivity(context);
                            } else {
                                //存储权限
                                if (PermissinUtils.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    mHasWritePermission = false;
                                }
                                //照相权限
                                if (PermissinUtils.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    mHasPhotoPermission = false;
                                }

                                //6.0版之后需要动态请求权限
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    showPermissionDialog(context);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            UiUtil.showShortToast(mContext, ResourceUtils.getString(context, ResConstants.dlhm_device_no_relation_app));
                            clearValueCallback();
                        }
                        break;

                    case 1://从相册选择
                        try {
                            // Defaults to false, so the first gallery pick goes through the
                            // consent dialog.
                            boolean flag = PreferenceUtil.getBoolean(context,ALLOW_ACCESS_PHOTO,false);
                            if (flag) {
                                startPhoneChooseActicity();
                            } else {
                                showPicChooseDialog(context);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            UiUtil.showShortToast(mContext, ResourceUtils.getString(context, ResConstants.dlhm_device_no_relation_app));
                            clearValueCallback();
                        }
                        break;
                    default:
                }
            }
        }).show().setCancelable(false);
    }

    /**
     * 启动相机
     *
     * @param context
     */
    private void startCameraActivity(Context context) {
        // Only an Activity can start an activity for a result.
        if (context instanceof Activity) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            System.out.println("externalDataDir:" + cameraDir);
            File browserCameraDir = new File(cameraDir.getAbsolutePath() + File.separator + "browser-photo");
            browserCameraDir.mkdirs();
            // The file name is the current time in milliseconds plus .jpg, inside a browser-photo
            // folder under DCIM that is created if missing.
            mCameraTempFile = new File(browserCameraDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
            if (currentapiVersion < Build.VERSION_CODES.N) {
                // 从文件中创建uri
                Uri photoUri = Uri.fromFile(mCameraTempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                ((Activity) context).startActivityForResult(intent, PHONE_CHOOSE_REQUEST_CODE);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, mCameraTempFile.getAbsolutePath());
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                mCameraFileUri = uri;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                ((Activity) context).startActivityForResult(intent, PHONE_CHOOSE_REQUEST_CODE);
            }
        }
    }

    /**
     * 选择照片去
     *
     * @param
     */
    private void startPhoneChooseActicity() {
        // 手机文件目录里的“打开方式”
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // 系统相册
        Intent intent2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent2.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mContext.startActivityForResult(intent2, PHONE_CHOOSE_REQUEST_CODE);
    }

    /**
     * Must be called from the host Activity's onActivityResult; results with other request codes,
     * or arriving before any chooser dialog was shown, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        HmLogUtils.d("onActivityResult："+requestCode+" resultCode："+resultCode+" mShowedChooseDialog:"+mShowedChooseDialog);
        if (requestCode != PHONE_CHOOSE_REQUEST_CODE) {
            return;
        }

        if (!mShowedChooseDialog) {
            return;
        }

        Uri uri = null;
        // A URI is taken only from a successful result that carries an intent.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            uri = intent.getData();
        }
        // The new-style callback takes priority and is handled entirely by onActivityResultAboveL.
        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (uploadMessage != null) {
            // 拍照返回的uri为空时，从临时文件读取图片
            if (uri == null && intent == null && resultCode == Activity.RESULT_OK) {
                Bitmap bitmap = getImage(mCameraTempFile.getAbsolutePath());
                if (bitmap != null) {
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, null, null));
                }
            }
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
    }

    /**
     * Must be forwarded from the host Activity; only REQUEST_PHOTO_AND_SDCARD_PERMISSION_CODE is
     * handled, and only after a chooser dialog was shown.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        HmLogUtils.d("onRequestPermissionsResult: " + requestCode + "->" + grantResults+" mShowedChooseDialog ->"+mShowedChooseDialog);

        if (requestCode != REQUEST_PHOTO_AND_SDCARD_PERMISSION_CODE) {
            return;
        }

        if (!mShowedChooseDialog) {
            return;
        }

        // An empty grantResults array means the request was interrupted; the pending callback is
        // released.
        if (grantResults != null && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // permissions and grantResults are parallel arrays. A grant sets its flag back to
                // true; a denial shows a toast and leaves the flag false.
                if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        mHasWritePermission = true;
                    } else {
                        UiUtil.showShortToast(mContext, "需要存储照片，请先同意存储权限");
                    }
                }

                if (TextUtils.equals(permissions[i], Manifest.permission.CAMERA)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        mHasPhotoPermission = true;
                    } else {
                        UiUtil.showShortToast(mContext, "请先同意相机权限");
                    }
                }
            }

            // Both flags must be true, including any permission that was already granted and
            // therefore never set false, before the camera is launched.
            if (mHasWritePermission && mHasPhotoPermission) {
                startCameraActivity(mContext);
            } else {
                clearValueCallback();
            }

        } else {
            clearValueCallback();
        }
    }

    /**
     * Builds the Uri[] for the new-style callback and always answers it, with null when nothing
     * usable came back.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != PHONE_CHOOSE_REQUEST_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // A returned intent may carry a single URI (getData) or several (ClipData); either one
            // counts as a picked result.
            if (intent != null && (intent.getData() != null || intent.getClipData() != null)) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When a data string exists it replaces the ClipData array. Example: a clip of 3
                // items plus data gives results of length 1.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            } else {// 拍照结果uri为空情况（无返回或返回空的intent）
                // Camera fallbacks, in order: the shrunk temp file inserted as a new gallery
                // image, then mCameraFileUri, and otherwise results stays null.
                Bitmap bitmap = mCameraTempFile != null ? getImage(mCameraTempFile.getAbsolutePath()) : null;
                if (bitmap != null) {
                    Uri dataUri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, null, null));
                    results = new Uri[]{dataUri};
                } else {
                    if (mCameraFileUri != null) {
                        results = new Uri[]{mCameraFileUri};
                    }
                }
            }
        }
        // A null array, from a cancel or failure, tells the WebView no file was chosen.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 获得大图预览以及压缩
     *
     * @param photoPath
     * @return
     */
    private Bitmap getImage(String photoPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; the flag is
        // then cleared for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        options.inJustDecodeBounds = false;
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        //最大宽高 480x800
        float maxWidth = 480f;
        float maxHeight = 800f;
        int width = 0;
        // The longer side sets the sample factor against 480 wide or 800 tall. Example: 4000x3000
        // is landscape, 4000/480 = 8.33, giving 8. 3000x4000 gives 4000/800 = 5, and the decoder
        // rounds inSampleSize down to a power of two, so 4.
        if (picWidth >= picHeight && picWidth > maxWidth) {
            float be = (picWidth / maxWidth);
            width = (int) be;
        } else {
            if (picWidth < picHeight && picHeight > maxHeight) {
                float be = (picHeight / maxHeight);
                width = (int) be;
            } else {
                width = 1;
            }
        }

        // Keeps inSampleSize at least 1. A failed bounds decode reports -1 for both sides and
        // already falls to the width = 1 branch.
        if (width <= 0)
            width = 1;

        options.inSampleSize = width;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        // decodeFile returns null for an unreadable path, and compressImage then returns null too.
        return compressImage(bitmap);
    }

    /**
     * 质量压缩
     *
     * @param bitmap
     * @return
     */
    private Bitmap compressImage(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality steps go 100, 90, …, 0 while the JPEG exceeds 100 KB, and stop at quality 0
            // even if it is still larger. Example: 250 KB at 100, then 150 KB at 90, then 95 KB at
            // 80, so the loop stops with the quality-80 bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            // The recompressed bytes are decoded back into a new Bitmap, which is what the caller
            // inserts into the media store.
            bitmap = BitmapFactory.decodeStream(bais, null, null);
            return bitmap;
        }

        return null;
    }

    /**
     * Answers whichever callback is pending with null, new-style first, so the WebView can open a
     * chooser again.
     */
    private void clearValueCallback() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }

    }

    /**
     * The first listener shows the dlhm_permission_toast message and releases the callback. The
     * second asks the system for storage and camera together, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private void showPermissionDialog(final Context context) {
        UiUtil.showCommonAlertDialog(context,
                ResourceUtils.getString(context, ResConstants.dlhm_permission_hint_content),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UiUtil.showShortToast(context, ResourceUtils.getString(context, ResConstants.dlhm_permission_toast));
                        clearValueCallback();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((Activity) context).requestPermissions(
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA}, REQUEST_PHOTO_AND_SDCARD_PERMISSION_CODE);
                        }
                    }
                });
    }

    /**
     * The first listener releases the callback. The second stores consent under
     * ALLOW_ACCESS_PHOTO, so later gallery picks skip this dialog, and then opens the gallery.
     */
    private void showPicChooseDialog(final Context context) {
        UiUtil.showCommonAlertDialog(context,
                ResourceUtils.getString(context, ResConstants.dlhm_allow_access_pic_content),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearValueCallback();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceUtil.putBoolean(context,ALLOW_ACCESS_PHOTO,true);
                        startPhoneChooseActicity();
                    }
                });
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Keeps the default WebView alert handling.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The default WebChromeClient implementation denies the request, so pages get no camera or
        // microphone access through this path.
        super.onPermissionRequest(request);
    }

}
