/*
 * Loads an image from a URL through the application's image-loader queue and shows it in an
 * ImageView. configureAndLoad fills the decode options from the display, then downloadImage queues
 * a CacheAwareLoader whose only listener is this object. The reply returns through onResult to
 * onImageResponse, which displays only a status-200 reply whose text still matches the view's tag,
 * optionally scaled to imageSize, and then runs the optional Callback.
 */
package net.taltaro.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;

import net.valmeria.mobile.ApplicationHost;

public class ImageUrlDrawer implements Callback2 {

	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	private byte[] tempStorage = new byte[1024];
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private ImageView imageView;
	private String url = null;
	/**
	 * Zero leaves images unscaled; only the five-argument constructor sets a positive square size.
	 */
	private int imageSize = 0;
	/**
	 * loading turns true once a loader is queued and goes false only on a displayed image or
	 * resetLoading().
	 */
	private boolean loaded = false, loading = false;
	private ApplicationHost app;
	private Callback listener;
	
	public ImageUrlDrawer(ApplicationHost _app, String _url, ImageView view) {
		this(_app, _url, view, null);
	}
	
	/**
	 * Adds 3dp padding on each side and starts loading only when bitmapFactoryDecode is true,
	 * otherwise reload() must start it; no Callback is set.
	 */
	public ImageUrlDrawer(ApplicationHost _app, String _url, ImageView view, int _imageSize, boolean bitmapFactoryDecode) {
		url = _url;
		loaded = false;
		loading = false;
		imageView = view;
		app = _app;
		imageSize = _imageSize;
		
		imageView.setPadding((int)dpToPx(3), (int)dpToPx(3), (int)dpToPx(3), (int)dpToPx(3));
		
		if(url != null) {
			imageView.setTag(url);
			if(bitmapFactoryDecode){
				configureAndLoad(url);
			}
		}
	}
	
	/**
	 * Multiplies by display density, e.g. 3dp at density 1.5 gives 4.5, which the caller's int
	 * cast makes 4 px.
	 */
	private float dpToPx(float dp) {
		final float scale = app.getContext().getResources().getDisplayMetrics().density;
		return dp * scale;
	}
	
	/**
	 * No padding or scaling here, and loading always starts for a non-null URL.
	 */
	public ImageUrlDrawer(ApplicationHost _app, String _url, ImageView view, Callback event) {
		url = _url;
		loaded = false;
		loading = false;
		app = _app;
		imageView = view;
		listener = event;
		if(url != null) {
			imageView.setTag(url);
			configureAndLoad(url);
		}
	}

	/**
	 * The ratios cancel out, so the result is exactly dWidth by dHeight without keeping aspect
	 * ratio, e.g. 400x300 becomes 100x100; the source is recycled and null passes through.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap,int dWidth,int dHeight) {
		if(bitmap == null) return null;
		int height = bitmap.getHeight();
	    int width = bitmap.getWidth();
	    float sWidth = (float)width;
	    float sHeight = (float)height;
	    
	    float xRatio = ((float)dWidth/sWidth);
	    float yRatio = ((float)dHeight/sHeight);
	 
	    int targetWidth = Math.round((sWidth * xRatio ));
	    int targetHeight = Math.round((sHeight * yRatio ));
	    Bitmap target = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
	    bitmap.recycle();
	    System.gc();
	    DiagnosticLog.log(3,"ImageUrlDrawer Image created", "ImageUrlDrawer");
	   return target;
	}

	/**
	 * Does nothing when the host or URL is null.
	 */
	private void configureAndLoad(String url) {
		
		if(app != null && url != null){	
			
			WindowManager wm = (WindowManager) app.getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			display.getMetrics(displayMetrics);
			
			decodeOptions.inTempStorage = tempStorage;
			decodeOptions.inDensity = displayMetrics.densityDpi ;
			decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			
			downloadImage(url);
		}
	}

	/**
	 * A malformed URL is only logged, leaving loading false and never invoking the listener.
	 */
	private void downloadImage(String urlstring) 
	{
		URL url;
		
		try {
			
			url = new URL(urlstring);
			String s = url.toExternalForm();
			if(s != null && s.trim().length() > 0){
				HttpResponse request = new HttpResponse();
				request.setToken(s);
				// 30 s to connect, 10 s to read, and a ten-minute expiry of 600000 ms.
				request.setConnectTimeout(30000);
				request.setReadTimeout(10000);
				request.setReason("image/pjpeg,image/x-png,image/jpeg,image/gif,image/png");
				request.setExpires(10*60*1000L);

				Stack<Callback2> listeners = new Stack<Callback2>();
				listeners.add(this);

				CacheAwareLoader loader = new CacheAwareLoader(app.getContext(),
						listeners, request, null, true, false);

				app.getImageLoader().add(loader);
				app.getImageLoader().start();
				
				loading = true;
			}
			else
			{
				// An empty URL string gets a synthesized error reply at once, so the listener is
				// still notified.
				this.onImageResponse(new Event( new MethodFinishedActionEventArgs ((Stack) null,null,new QueryParams(0, "Unable to call Service Url because Url was null or empty!"),2,new String(),new String(),null)));
			}
		} 
		catch (MalformedURLException e) 
		{
			DiagnosticLog.logException(2, e, "ImageDrawerUrl");
		}
	}
	
	@Override
	public void onResult(Object obj) {
		onImageResponse((Event)obj);
	}
	
	public void onImageResponse(Event evt){
		
		MethodFinishedActionEventArgs settings = (MethodFinishedActionEventArgs) evt.getValue(); // this is a request callback
		
		// Any other status only logs the reply message, leaving the flags unchanged.
		if(settings.getSettings().getStatusCode() == 200) {
			
			// check for tag if the image is still associated with the imageView.
			if(imageView != null && imageView.getTag() != null && settings.getText().compareTo(imageView.getTag().toString()) == 0) {
				
				Bitmap bmp;
				
				// decodeByteArray returns null for undecodable data, which scaleBitmap passes on,
				// clearing the view.
				if(imageSize > 0)
				{
					bmp = scaleBitmap(BitmapFactory.decodeByteArray(settings.getData(), 0, settings.getData().length, decodeOptions), imageSize, imageSize);
				}
				else
				{	
					bmp = BitmapFactory.decodeByteArray(settings.getData(), 0, settings.getData().length, decodeOptions);	
				}
				
				this.imageView.setImageBitmap(bmp);
				this.loaded = true;
				loading = false;
				this.imageView.postInvalidate();
				
			}
		}
		else {
			DiagnosticLog.log(2, settings.getSettings().getMessage(), "ImagUrlDrawer");
		}
		
		// Runs after every reply, whether shown, discarded as stale, or failed.
		if(listener != null){
			listener.execute();
		}
	}

	public boolean isLoaded(){
		return loaded;
	}
	
	public ImageView getImageView(){
		return imageView;
	}
	
	/**
	 * Does not check loading, so calling it mid-load queues a second request.
	 */
	public void reload(){
		configureAndLoad(url);
	}

	public boolean isLoading(){
		return loading;
	}

	/**
	 * Only clears the flag; the queued loader is not removed.
	 */
	public void resetLoading() {
		this.loading = false;
	}
}
