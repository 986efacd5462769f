/*
 * Fills a shopping-cart share row with the item's cover, title, price and a QR code for its sale
 * link, with the app logo drawn in the middle of the code. create inflates the row and gives it
 * full-width, wrap-height layout params. The constructor scales the logo and code sizes by screen
 * density and then looks up the views. On each bind, setData decodes the logo and calls
 * createCode, which asks ZXing for a module matrix and copies it, together with the scaled logo,
 * into an ARGB bitmap.
 */
package com.jp.mt.ui.main.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.ui.main.adapter.ShoppingCartDetailAdapter;
import com.jp.mt.ui.main.bean.ShoppingCart;
import com.mt.mmt.R;

import java.util.Hashtable;

public class ShoppingCartShareListViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Half the side of the square logo area in pixels. The constructor rescales it once per
	 * instance, so it holds a pixel size only after construction.
	 */
	private int IMAGE_HALFWIDTH = 16;
	/**
	 * Requested side of the QR image in pixels, rescaled in the same way as IMAGE_HALFWIDTH.
	 */
	private int QR_WIDTH = 240;
	protected float density = 0;
	private View itemView;
	private Context mContext;
	public ImageView iv_image;
	public TextView tv_title;
	public TextView tv_price;
	public TextView tv_intro;
	public ImageView iv_qrcode;
	public LinearLayout ll_image_font;
	private LinearLayoutManager mLinearLayoutManager;
	private ShoppingCartDetailAdapter adapter;

	public ShoppingCartShareListViewHolder(View itemView, Context context, int type) {
		super(itemView);
		this.itemView = itemView;
		this.mContext = context;
		density = mContext.getResources().getDisplayMetrics().density;
		// Both sizes are multiplied by density/3 and truncated. At density 2.0 that gives 16*2/3 =
		// 10 and 240*2/3 = 160; at density 3.0 they stay 16 and 240. The fields are per instance,
		// so each holder scales its own values exactly once.
		IMAGE_HALFWIDTH = (int) (IMAGE_HALFWIDTH * density / 3);
		QR_WIDTH = (int) (QR_WIDTH * density / 3);
		initView();
	}

	public static ShoppingCartShareListViewHolder create(Context context, int type) {
		// Inflating with a null parent drops the root's XML layout params, so explicit ones are
		// set before the view is wrapped.
		View view = LayoutInflater.from(context).inflate(R.layout.shopping_cart_share_list_item, null);
		RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
				RecyclerView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		return new ShoppingCartShareListViewHolder(view, context, type);
	}

	private void initView() {
		iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
		tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		tv_price = (TextView) itemView.findViewById(R.id.tv_price);
		tv_intro = (TextView) itemView.findViewById(R.id.tv_intro);
		iv_qrcode = (ImageView) itemView.findViewById(R.id.iv_qrcode);
		ll_image_font = (LinearLayout) itemView.findViewById(R.id.ll_image_font);
	}

	public Bitmap createCode(String str, Bitmap preBitmap, BarcodeFormat format)
			throws WriterException {
		// 处理原图
		Matrix matrix1 = new Matrix();
		// Scales the source image to a square of 2*IMAGE_HALFWIDTH pixels per side, whatever its
		// aspect ratio, so the centre window below can read its pixels by offset.
		matrix1.setScale(IMAGE_HALFWIDTH * 2.0f / preBitmap.getWidth(), IMAGE_HALFWIDTH * 2.0f / preBitmap.getHeight());
		Bitmap icon1 = Bitmap.createBitmap(preBitmap, 0, 0,
				preBitmap.getWidth(), preBitmap.getHeight(),
				matrix1, false);
		Bitmap bitmap = icon1;

		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		// 参数类型,编码类型,生成图像宽度,生成图像高度,设置参数
		Hashtable hst = new Hashtable();
		hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// 设置二维码的分辨率
		hst.put(EncodeHintType.QR_VERSION, "7");
		BitMatrix matrix = multiFormatWriter.encode(str, format, QR_WIDTH,
				QR_WIDTH, hst);
		int width = matrix.getWidth();
		int height = matrix.getHeight();

		int halfW = width / 2;
		int halfH = height / 2;

		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// The strict bounds leave 2*IMAGE_HALFWIDTH-1 pixels per axis. With width 240 and
				// IMAGE_HALFWIDTH 16, x runs 105..135 and maps to logo columns 1..31, inside the
				// 32-pixel scaled logo.
				if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
						&& y > halfH - IMAGE_HALFWIDTH
						&& y < halfH + IMAGE_HALFWIDTH) {
					// 该位置用于存放图片信息
					// 记录图片每个像素信息
					pixels[y * width + x] = bitmap.getPixel(x - halfW
							+ IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
				} else {
					// Dark modules become opaque black; light modules keep the array's initial 0,
					// which is fully transparent in ARGB_8888.
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					}
				}
			}
		}

		Bitmap bitmap1 = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		// 通过像素数组生成bitmap
		bitmap1.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap1;
	}

	public void setData(ShoppingCart data, int position, String type) {
		if (data == null) {
			return;
		}
		ImageLoaderUtils.display(mContext, iv_image, data.getCover_img());
		tv_title.setText(data.getTitle());
		// The price is shown as the yen sign followed by the raw getPrice value, with no number
		// formatting.
		tv_price.setText("￥"+data.getPrice());
		tv_intro.setText(data.getTitle());
		// Any failure while decoding the logo or encoding is swallowed. iv_qrcode is then
		// cleared.
		try {
			Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(),
					R.mipmap.logo);
			Bitmap qrbitmap = createCode(data.getSale_url(), logo,
					BarcodeFormat.QR_CODE);
			iv_qrcode.setImageBitmap(qrbitmap);
		} catch (Exception e) {
			// Without this, a recycled row would keep showing the code drawn for an earlier item.
			iv_qrcode.setImageBitmap(null);

		}

	}


}
