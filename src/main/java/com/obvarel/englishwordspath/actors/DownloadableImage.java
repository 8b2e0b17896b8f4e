/*
 * Makes an Image that starts with a placeholder region and replaces it with a picture fetched over
 * HTTP. While the fetch runs it draws a half-size arrows spinner in the middle, and after a
 * failure it draws "No Image" instead. The request is sent from a runnable posted to the render
 * thread. The response arrives on another thread and is posted back again, so the texture is
 * created and the flags are changed on the render thread. An optional callback is told whether the
 * fetch succeeded or failed.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Scaling;
import com.obvarel.englishwordspath.model.Assets;

public class DownloadableImage extends Image {

	private TextureRegion image;
	private DownloadableImageCallback callback;
	/**
	 * Read by draw: while false the spinner is drawn, and it turns true after either success or
	 * failure.
	 */
	private boolean downloadCompleted = false;
	private boolean downloadErr = false;
	private Label lblError = new Label("No Image", new Label.LabelStyle(Assets.getInstance().fontSmall, Color.GRAY));
	private AsyncLoader asyncLoader;

	public DownloadableImage(TextureAtlas.AtlasRegion blank) {
		super(blank);
		asyncLoader = new AsyncLoader(AsyncLoader.LoaderType.ARROWS);
		asyncLoader.setScale(0.5f);
		// Scaling.fit keeps the downloaded picture's aspect ratio inside the bounds of the
		// placeholder.
		this.setScaling(Scaling.fit);
	}

	public void setListener(DownloadableImageCallback callback){
		this.callback = callback;
	}
	
	public void beginDownload(final String url) {
		downloadCompleted = false;
		downloadErr = false;
		asyncLoader.start();
		// beginDownload resets both flags first, so calling it again shows the spinner again.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				
				HttpRequestBuilder builder = new HttpRequestBuilder();
				Net.HttpRequest request = builder.newRequest().method("GET").url(url).build();
				Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
					@Override
					public void handleHttpResponse(Net.HttpResponse httpResponse) {
						// Only a 200 answer carries the picture.
						if(httpResponse.getStatus().getStatusCode() != HttpStatus.SC_OK) {
							failed(new GdxRuntimeException("HTTP " + httpResponse.getStatus().getStatusCode() + " for " + url));
							return;
						}
						final byte[] bytes = httpResponse.getResult();
						// Building the Pixmap and Texture needs the GL context, so that work is
						// handed back to the render thread.
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
								setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(pixmap))));
								// The Texture already holds the uploaded pixels, so the Pixmap can
								// be freed straight away.
								pixmap.dispose();
								downloadCompleted = true;
								asyncLoader.stop();
								if(callback != null)
									callback.onCompleted();
							}
						});
					}

					@Override
					public void failed(final Throwable t) {
						// Handed to the render thread, which reads the flags in draw.
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								// Setting downloadCompleted here hides the spinner in draw, and
								// downloadErr shows the error label in its place.
								downloadCompleted = true;
								downloadErr = true;
								if(callback != null)
									callback.onError(t.getLocalizedMessage());
								Gdx.app.log("", t.getMessage()+ " => "+ t.toString());
							}
						});
					}

					@Override
					public void cancelled() {

					}
				});
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (!downloadCompleted) {
			// The loader is centred using its scaled size; a 128 px loader at scale 0.5 is 64 px,
			// so in a 200 px wide image it sits 68 px from the left.
			asyncLoader .setPosition(this.getX() + (this.getWidth() - asyncLoader.getWidth() * asyncLoader.getScaleX()) / 2, 
					this.getY() + (this.getHeight() - asyncLoader.getHeight() * asyncLoader.getScaleY()) / 2);
			asyncLoader.draw(batch, parentAlpha);
		}

		if (downloadErr) {
			// The label is measured at this scale, so the centring uses its scaled preferred size.
			lblError.setFontScale(0.9f);
			lblError.setPosition(this.getX() + (this.getWidth() - lblError.getPrefWidth()) / 2,
					this.getY() + (this.getHeight() - lblError.getPrefHeight()) / 2);
			lblError.draw(batch, parentAlpha);
		}
	}

	/**
	 * User defined callback on image download completed on error
	 *
	 */
	public interface DownloadableImageCallback{
		public void onCompleted();
		public void onError(String message);
	}
}
