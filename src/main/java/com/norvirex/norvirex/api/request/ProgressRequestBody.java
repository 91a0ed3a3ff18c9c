/*
 * Streams a file as an OkHttp request body while reporting upload percentage on the Android main
 * thread. Static factories set the content type, either from an explicit string or looked up from
 * the file extension, and can wrap the body in a multipart form part named file. When OkHttp calls
 * writeTo, the file is copied to the sink in 2048-byte chunks, and each chunk posts a
 * ProgressUpdater to a main-looper Handler, which calls the listener.
 */
package com.norvirex.norvirex.api.request;

import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
    }

    private File mFile;
    private UploadCallbacks mListener;
    private MediaType contentType;

    /**
     * Derives the content type from the path's extension; with no extension it assumes jpg, and an
     * extension MimeTypeMap does not know leaves contentType null. Example: a path ending in .png
     * gives image/png.
     */
    public static ProgressRequestBody create(File file, UploadCallbacks callbacks) {
        ProgressRequestBody body = new ProgressRequestBody(file, callbacks);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        Logger.d("extension " + extension);
        if(extension == null || extension.equalsIgnoreCase("")){
            extension = "jpg";
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        body.contentType = mimeType == null ? null : MediaType.parse(mimeType);
        Logger.d("contentType " + body.contentType);
        return body;
    }

    public static ProgressRequestBody create(File file, String mediaTypeString, UploadCallbacks callbacks) {
        ProgressRequestBody body = new ProgressRequestBody(file, callbacks);
        body.contentType = MediaType.parse(mediaTypeString);
        return body;
    }

    /**
     * The form field name is the literal file, and the part's filename is the local file's own
     * name.
     */
    public static MultipartBody.Part createMultipartBodyPart(File file, UploadCallbacks callbacks) {
        return MultipartBody.Part.createFormData("file", file.getName(), create(file, callbacks));
    }

    public static MultipartBody.Part createMultipartBodyPart(File file, String mediaTypeString, UploadCallbacks callbacks) {
        return MultipartBody.Part.createFormData("file", file.getName(), create(file, mediaTypeString, callbacks));
    }

    public static MultipartBody.Part createMultipartBodyPartString(String category) {
        return MultipartBody.Part.createFormData("category", category);
    }

    private ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once before copying, and every percentage is measured against it.
        long totalLength = mFile.length();
        long uploadedLength = 0;

        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream fileInputStream = new FileInputStream(mFile);
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            int bytesRead;
            while ((bytesRead = fileInputStream.read(buffer, 0, buffer.length)) != -1) {
                // progress is posted to the main thread before each chunk is written
                handler.post(new ProgressUpdater(uploadedLength, totalLength));
                sink.write(buffer, 0, bytesRead);
                uploadedLength += bytesRead;
            }
        } finally {
            // Closing in finally releases the file even when a sink write throws partway through.
            fileInputStream.close();
        }
    }

    private class ProgressUpdater implements Runnable {

        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            if (mListener != null) {
                // Multiplies before dividing, in long arithmetic, so small fractions are not
                // truncated to 0. Example: a 5000-byte file posts 0, then 40 (2048*100/5000) and
                // 81 (4096*100/5000).
                mListener.onProgressUpdate((int) (100 * mUploaded / mTotal));
            }
        }
    }
}
