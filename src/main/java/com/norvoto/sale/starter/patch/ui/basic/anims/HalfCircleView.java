/*
 * Draws three or four icon bitmaps fanned along a half circle above a baseline and animates them
 * in, lets the user tap one, then animates them out. One progress value, timeTick, drives every
 * phase: calcTime advances it from wall-clock time, onDraw picks the drawing routine from the
 * isEnter, rebound, isHide and isExit flags, and update either requests the next frame or moves to
 * the next phase. The phases run in order: enter arcs, a small rebound, a slide into the resting
 * fan, then on tap a pull toward the baseline, an exit toward screen centre, and a blank view.
 * Icon positions captured in one phase (xyf1 to xyf4, radius1, a1, radius2, a2) become the
 * starting geometry of the next.
 */
package com.norvoto.sale.starter.patch.ui.basic.anims;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

public class HalfCircleView extends View {

	// 半径
	private static float radius;

	private HideListener listener;
	private Bitmap[] bitmaps;
	private Avatar[] avatars;
	/**
	 * Extra degrees the fan turns while resting (drawCircle2): 17 for four icons, 27 for three.
	 */
	private int offsetAngle;
	private boolean isHide;
	private boolean isEnter;
	private boolean isRemove;
	private boolean isTouch;
	private Bitmap msgBitmap;
	private int[] screenWH;
	private Paint paint;
	/**
	 * Top-left corners recorded per icon, first by drawCircle2 or the hide routines, then read by
	 * the exit routines.
	 */
	private float[] xyf1;
	private float[] xyf2;
	private float x;
	private float y;
	private float[] xyf3;
	private float[] xyf4;
	/**
	 * Radii and angles of icons 0 and 1 around the baseline centre, computed by update once the
	 * fan is at rest and used by the hide routines.
	 */
	private float radius1;
	private float radius2;
	private float a1;
	private float a2;
	private long currentTime;
	private long lastTime;
	/**
	 * Animation progress: 0 to 1.2 while entering, 1.2 back toward 1 while rebounding, then reset
	 * to 0 and raised to 1 while sliding into place, 1 down to 0.7 while hiding, and 1 down to 0
	 * while exiting.
	 */
	private float timeTick;
	private boolean isExit;
	private boolean rebound = true;// 默认有小的反弹
	private int which = 0;
	/**
	 * Baseline y every arc is measured from; arc heights are subtracted from it because screen y
	 * grows downward.
	 */
	private int heightNoStatusBar;
	private boolean isStart;
	private boolean startListener;
	private double angdeg;
	/**
	 * Exit arcs are solved on the first exit frame, when these angles are still 0, and reused for
	 * later frames; repaint zeroes them.
	 */
	private float ae1;
	private float aeCX1;
	private float aeRadius1;
	private float ae2;
	private float aeRadius2;
	private float aeCX2;
	private float aeCX4;
	private float aeRadius4;
	private float ae4;

	private static final int YOFFSET = 100;// 小气泡顶部距离状态栏的距离
	private static final float ROTATE = 1.2f;// 超过1会再回来的比例
	private static final int TIME = 200;// 时长

	private static final int TIME2 = 60;// 收缩效果时长

	private static final int START_ANGLE = 28;// 起始角度
	private static final int TOUCH_EXPAND = 5;// viewbounds扩大值
	/**
	 * timeTick value at which the hide phase stops and the exit phase starts.
	 */
	private static final float CIRCLE = 0.7f;

	private static final int TIME3 = 300;// 移除效果时长
	private static final int ACCELERATE = 260;// 形变时的转动角度

	public HalfCircleView(Context context, HideListener listener) {
		super(context);
		this.listener = listener;
		screenWH = AnimationUtil.getScreenWH(context);
		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		textHeight = getFontHeight();
		// Integer arithmetic before the float conversion: a 1080-pixel-wide screen gives 1080 *
		// 180 / 480 = 405.
		radius = screenWH[0] * 180 / 480;
		// For example, 1920 high with a 60-pixel status bar gives a baseline at 1920 - 60 - 100 =
		// 1760.
		heightNoStatusBar = screenWH[1] - AnimationUtil.getStatusBarHeight(context) - YOFFSET;
	}

	/**
	 * 重绘
	 */
	public void repaint() {
		// Resets every phase flag and the clock so the next onDraw starts the enter animation from
		// timeTick 0.
		rebound = true;
		isEnter = true;
		isHide = false;
		isExit = false;
		currentTime = 0;
		lastTime = 0;
		timeTick = 0;
		ae1 = ae2 = ae4 = 0;
		isStart = false;

		// isRemove must be true again, or onDraw would skip all drawing once isExit is set.
		isRemove = true;
		isTouch = true;

		this.invalidate();
	}

	/**
	 * 设置显示的icon图片集合
	 */
	public void setBitmaps(Bitmap[] bitmaps) {
		this.bitmaps = bitmaps;

		// Hit rectangles start empty and only get bounds from drawCircle2, so taps before the
		// resting phase match nothing.
		avatars = new Avatar[bitmaps.length];
		for (int i = 0; i < bitmaps.length; i++) {
			avatars[i] = new Avatar(0, 0, 0, 0);
		}
		// Drawing code reads bitmaps[0] to bitmaps[2] in every case and bitmaps[3] when there are
		// four, so the array needs three or four entries.
		this.offsetAngle = (bitmaps.length == 4 ? 45 : 55) - START_ANGLE;
	}

	/**
	 * 设置消息气泡
	 */
	public void setMsgBitmap(Bitmap msgBitmap) {
		this.msgBitmap = msgBitmap;
	}

	/**
	 * 文字(数量)
	 * 
	 * @param index
	 *            哪一个bitmap
	 * @param text
	 *            消息气泡内的数字
	 */
	public void setText(int index, String text) {
		// Indexes at or past the end of avatars are ignored.
		if (index < avatars.length) {
			avatars[index].text = text;
		}
	}

	/** 字体高度 */
	private int textHeight;

	/**
	 * 返回字体高度
	 */
	private int getFontHeight() {
		Rect rect = new Rect();
		// Height of a digit in the current paint, used to centre the bubble text vertically.
		paint.getTextBounds("1", 0, 1, rect);
		return rect.height();
	}

	/**
	 * 收缩入
	 */
	public void hideView(boolean start) {
		// Starting at timeTick 1 with the clock cleared makes the pull-in begin from the resting
		// fan on the next frame.
		isStart = start;
		isTouch = false;
		isEnter = true;
		isHide = true;
		lastTime = 0;
		timeTick = 1;
		this.invalidate();
	}

	/**
	 * 是否在收缩
	 */
	public boolean isHide() {
		return isHide;
	}

	private void calcTime() {
		currentTime = System.currentTimeMillis();
		// The first frame after a reset only records the time, so timeTick starts moving on the
		// second frame.
		if (lastTime == 0) {
			lastTime = currentTime;
		} else {
			if (isHide) {
				// Exit: timeTick falls 1/300 per millisecond; once it drops below 0.3 (about 210
				// ms), isRemove turns false and onDraw stops drawing.
				if (isExit) {
					if (timeTick > 0) {
						timeTick -= (currentTime - lastTime) / (float) TIME3;
						if (timeTick < 0) {
							timeTick = 0;
						}
					}
					if (isRemove && timeTick < 0.3) {
						isRemove = false;
						if (isStart && listener != null) {
							isStart = false;
							startListener = true;
						}
					}
				} else {
					// Hide: falls from 1 at 1/300 per millisecond, about 90 ms to 0.7, then is
					// snapped to exactly 0.7 so update can detect the end.
					if (timeTick > CIRCLE) {
						timeTick -= (currentTime - lastTime) / (float) TIME3;
					} else {
						timeTick = CIRCLE;
					}
				}
			} else if (isEnter) {
				// Enter: rises 1/200 per millisecond and is clamped to exactly 1.2, which is what
				// ends the phase in update.
				if (timeTick < ROTATE) {
					timeTick += (currentTime - lastTime) / (float) TIME;
					if (timeTick > ROTATE) {
						timeTick = ROTATE;
					}
				}
			} else {
				// Rebound: falls from 1.2 toward 1 (about 40 ms), then restarts at 0 for the
				// resting slide, which rises 1/60 per millisecond to exactly 1.
				if (rebound) {
					if (timeTick > 1) {
						timeTick -= (currentTime - lastTime) / (float) TIME;
						if (timeTick <= 1) {
							timeTick = 0;
							rebound = false;
						}
					}
				} else {
					if (timeTick < 1) {
						timeTick += (currentTime - lastTime) / (float) TIME2;
						if (timeTick > 1) {
							timeTick = 1;
						}
					}
				}
			}
			lastTime = currentTime;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Taps count only when the fan is fully at rest (timeTick exactly 1) and no hide has
		// started; returning false leaves the gesture unconsumed.
		if (rebound || timeTick != 1 || !isTouch) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();
			break;
		// The hit test uses the ACTION_DOWN point, so the press position, not the release
		// position, selects the icon.
		case MotionEvent.ACTION_UP:
			for (int i = 0; i < avatars.length; i++) {
				if (avatars[i].contains(x, y)) {
					which = i;
					listener.start(which);
					hideView(true);
					break;
				}
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Once an exit has cleared isRemove, nothing is drawn and update no longer requests
		// frames, ending the animation.
		if (!isExit || isRemove) {
			calcTime();

			if (isHide) {
				if (isExit) {
					exit1(canvas);
					if (bitmaps.length == 4) {
						exit2(canvas);
						exit3(canvas);
						exit4(canvas);
					} else {
						exit5(canvas);
						exit6(canvas);
					}
				} else {
					// Each returned position overwrites the stored one, so the last hide frame's
					// positions become the exit starting points.
					xyf1 = hide1(canvas);
					if (bitmaps.length == 4) {
						xyf2 = hide2(canvas);
						xyf3 = hide3(canvas);
						xyf4 = hide4(canvas);
					} else {
						xyf2 = hide5(canvas);
						xyf4 = hide6(canvas);
					}
				}
			} else if (isEnter) {
				drawCircle(canvas);
			} else if (rebound) {
				drawCircle(canvas);
			} else {
				drawCircle2(canvas);
			}
			update(canvas);
		}
	}

	private float[] hide1(Canvas canvas) {
		// Icon 0 turns about the baseline centre from its resting angle a1 at timeTick 1 down to
		// 0.7 * a1, moving toward the baseline.
		angdeg = a1 * timeTick;
		float x = (float) (screenWH[0] / 2 - radius1 * Math.cos(Math.toRadians(angdeg)));
		float y = (float) (heightNoStatusBar - radius1 * Math.sin(Math.toRadians(angdeg)));
		canvas.drawBitmap(bitmaps[0], x, y, null);
		float[] xyf1 = { x, y };
		avatars[0].drawText(canvas, x, y, bitmaps[0]);
		return xyf1;
	}

	private float[] hide2(Canvas canvas) {
		angdeg = a2 * timeTick;
		float x = (float) (screenWH[0] / 2 - radius2 * Math.cos(Math.toRadians(angdeg)));
		float y = (float) (heightNoStatusBar - radius2 * Math.sin(Math.toRadians(angdeg)));
		canvas.drawBitmap(bitmaps[1], x, y, null);
		float[] xyf2 = { x, y };
		avatars[1].drawText(canvas, x, y, bitmaps[1]);
		return xyf2;
	}

	private float[] hide3(Canvas canvas) {
		// Angle 2 - timeTick grows past a2 as timeTick falls, the mirror of hide2, carrying this
		// icon down on the right side.
		angdeg = a2 * (2 - timeTick);
		float x = (float) (screenWH[0] / 2 - bitmaps[2].getWidth() + radius2 * Math.cos(Math.toRadians(angdeg)));
		float y = (float) (heightNoStatusBar - radius2 * Math.sin(Math.toRadians(angdeg)));
		canvas.drawBitmap(bitmaps[2], x, y, null);
		float[] xyf3 = { x, y };
		avatars[2].drawText(canvas, x, y, bitmaps[2]);
		return xyf3;
	}

	private float[] hide4(Canvas canvas) {
		angdeg = a1 * (2 - timeTick);
		float x = (float) (screenWH[0] / 2 - bitmaps[3].getWidth() + radius1 * Math.cos(Math.toRadians(angdeg)));
		float y = (float) (heightNoStatusBar - radius1 * Math.sin(Math.toRadians(angdeg)));
		canvas.drawBitmap(bitmaps[3], x, y, null);
		float[] xyf4 = { x, y };
		avatars[3].drawText(canvas, x, y, bitmaps[3]);
		return xyf4;
	}

	private float[] hide5(Canvas canvas) {
		angdeg = a2 * (2 - timeTick);
		float x = (float) (screenWH[0] / 2 - bitmaps[1].getWidth() + radius2 * Math.cos(Math.toRadians(angdeg)));
		float y = (float) (heightNoStatusBar - radius2 * Math.sin(Math.toRadians(angdeg)));
		canvas.drawBitmap(bitmaps[1], x, y, null);
		float[] xyf2 = { x, y };
		avatars[1].drawText(canvas, x, y, bitmaps[1]);
		return xyf2;
	}

	private float[] hide6(Canvas canvas) {
		angdeg = a1 * (2 - timeTick);
		float x = (float) (screenWH[0] / 2 - bitmaps[2].getWidth() + radius1 * Math.cos(Math.toRadians(angdeg)));
		float y = (float) (heightNoStatusBar - radius1 * Math.sin(Math.toRadians(angdeg)));
		canvas.drawBitmap(bitmaps[2], x, y, null);
		float[] xyf4 = { x, y };
		avatars[2].drawText(canvas, x, y, bitmaps[2]);
		return xyf4;
	}

	/**
	 * 出圆
	 */
	private void exit1(Canvas canvas) {
		if (ae1 == 0) {
			float x1 = xyf1[0];
			float y1 = heightNoStatusBar - xyf1[1];
			float x2 = (float) (screenWH[0] / 2);
			float y2 = y1;
			// Solves a circle centred on the baseline that passes through the icon (height y1
			// above the baseline) and through the screen centre on the baseline; with d = x2 - x1,
			// r = (d + a) / 2 works because y1 squared equals a * d.
			float a = (float) (Math.pow(y1, 2) / (x2 - x1));
			aeCX1 = x2 - x1 - a;
			aeCX1 = aeCX1 / 2 + x1;// 圆心X轴位置
			aeRadius1 = (x2 - x1 + a) / 2;// 半径
			float sin = y2 / aeRadius1;
			ae1 = (float) Math.toDegrees(Math.asin(sin));
		}
		// At timeTick 1 the angle is ae1; at 0 it is 180, which with the minus cosine puts the
		// icon at the circle's right end, the screen centre on the baseline.
		float d = 180 * (1 - timeTick) + ae1 * timeTick;
		float x = (float) (aeCX1 - aeRadius1 * Math.cos(Math.toRadians(d)));
		float y = (float) (heightNoStatusBar - aeRadius1 * Math.sin(Math.toRadians(d)));
		canvas.drawBitmap(bitmaps[0], x, y, null);
		avatars[0].drawText(canvas, x, y, bitmaps[0]);
	}

	private void exit2(Canvas canvas) {
		if (ae2 == 0) {
			float x1 = xyf2[0];
			float y1 = heightNoStatusBar - xyf2[1];
			float x2 = (float) (screenWH[0] / 2);
			float y2 = y1;
			// Same radius as exit1, but the centre is placed one radius left of the screen centre,
			// so angle 0 lands on the screen centre.
			float a = (float) (Math.pow(y1, 2) / (x2 - x1));
			aeRadius2 = (x2 - x1 + a) / 2;// 半径
			aeCX2 = x2 - aeRadius2;
			float sin = y2 / aeRadius2;
			ae2 = (float) Math.toDegrees(Math.asin(sin));
		}
		// The angle shrinks from ae2 to 0 with timeTick, ending at the screen centre on the
		// baseline.
		float x = (float) (aeCX2 + aeRadius2 * Math.cos(Math.toRadians(ae2 * timeTick)));
		float y = (float) (heightNoStatusBar - aeRadius2 * Math.sin(Math.toRadians(ae2 * timeTick)));
		canvas.drawBitmap(bitmaps[1], x, y, null);
		avatars[1].drawText(canvas, x, y, bitmaps[1]);
	}

	/** 出直线 */
	private void exit3(Canvas canvas) {
		float dx1 = xyf3[0] - screenWH[0] / 2;// 记录x轴距离
		// Moves on the straight line through the start point and the baseline centre: y goes from
		// its start to twice its start as timeTick falls to 0, and x is scaled by the remaining
		// height above the baseline.
		float y = xyf3[1] * (2 - timeTick);
		float x = screenWH[0] / 2 + dx1 * (heightNoStatusBar - y) / (heightNoStatusBar - xyf3[1]);
		canvas.drawBitmap(bitmaps[2], x, y, null);
		avatars[2].drawText(canvas, x, y, bitmaps[2]);
	}

	private void exit4(Canvas canvas) {
		if (ae4 == 0) {
			float x1 = xyf4[0];
			float y1 = heightNoStatusBar - xyf4[1];
			// Circle centred on the baseline whose left end is 37 pixels left of the screen
			// centre.
			float x2 = screenWH[0] / 2 - 37;
			float y2 = y1;
			float a = (float) (Math.pow(y1, 2) / (x1 - x2));
			aeRadius4 = (x1 - x2 + a) / 2;
			aeCX4 = x2 + aeRadius4;
			float sin = y2 / aeRadius4;
			ae4 = (float) Math.toDegrees(Math.asin(sin));
		}
		// Blends from ae4 toward -260 degrees and clamps at 0; for ae4 = 40, d reaches 0 at
		// timeTick 260 / 300, about 0.87, about 40 ms in, and the icon then stays at the circle's
		// left end.
		float d = -ACCELERATE * (1 - timeTick) + ae4 * timeTick;
		if (d < 0) {
			d = 0;
		}
		float x = (float) (aeCX4 - aeRadius4 * Math.cos(Math.toRadians(d)));
		float y = (float) (heightNoStatusBar - aeRadius4 * Math.sin(Math.toRadians(d)));
		canvas.drawBitmap(bitmaps[3], x, y, null);
		avatars[3].drawText(canvas, x, y, bitmaps[3]);
	}

	private void exit5(Canvas canvas) {
		// Three-icon version of exit3, for icon 1.
		float dx1 = xyf2[0] - screenWH[0] / 2;// 记录x轴距离
		float y = xyf2[1] * (2 - timeTick);
		float x = screenWH[0] / 2 + dx1 * (heightNoStatusBar - y) / (heightNoStatusBar - xyf2[1]);
		canvas.drawBitmap(bitmaps[1], x, y, null);
		avatars[1].drawText(canvas, x, y, bitmaps[1]);
	}

	private void exit6(Canvas canvas) {
		// Three-icon version of exit4 for icon 2; its position comes from xyf4, written by hide6.
		if (ae4 == 0) {
			float x1 = xyf4[0];
			float y1 = heightNoStatusBar - xyf4[1];
			float x2 = screenWH[0] / 2 - 37;
			float y2 = y1;
			float a = (float) (Math.pow(y1, 2) / (x1 - x2));
			aeRadius4 = (x1 - x2 + a) / 2;
			aeCX4 = x2 + aeRadius4;
			float sin = y2 / aeRadius4;
			ae4 = (float) Math.toDegrees(Math.asin(sin));
		}
		float d = -ACCELERATE * (1 - timeTick) + ae4 * timeTick;
		if (d < 0) {
			d = 0;
		}
		float x = (float) (aeCX4 - aeRadius4 * Math.cos(Math.toRadians(d)));
		float y = (float) (heightNoStatusBar - aeRadius4 * Math.sin(Math.toRadians(d)));
		canvas.drawBitmap(bitmaps[2], x, y, null);
		avatars[2].drawText(canvas, x, y, bitmaps[2]);
	}

	/**
	 * 出圆更新
	 */
	private void update(Canvas canvas) {
		if (isHide) {
			// Exact match is possible because calcTime snaps timeTick to CIRCLE; the exit then
			// restarts at timeTick 1.
			if (Math.abs(timeTick - CIRCLE) < 0.0000001) {
				isExit = true;
				timeTick = 1;
			}
			this.invalidate();
		} else if (isEnter) {
			if (Math.abs(timeTick - ROTATE) < 0.0000001) {
				isEnter = false;
			}
			this.invalidate();
		} else {
			if (timeTick != 1) {
				this.invalidate();
			} else {
				// With the fan at rest, records the distance and angle of icons 0 and 1 from the
				// baseline centre so hide1 and hide2 can turn them about that point.
				radius1 = (float) Math.sqrt(Math.pow(screenWH[0] / 2 - xyf1[0], 2) + Math.pow(heightNoStatusBar - xyf1[1], 2));
				a1 = (float) Math.toDegrees(Math.asin((heightNoStatusBar - xyf1[1]) / radius1));
				radius2 = (float) Math.sqrt(Math.pow(screenWH[0] / 2 - xyf2[0], 2) + Math.pow(heightNoStatusBar - xyf2[1], 2));
				a2 = (float) Math.toDegrees(Math.asin((heightNoStatusBar - xyf2[1]) / radius2));
			}
		}
	}

	/**
	 * 静止
	 */
	private void drawCircle2(Canvas canvas) {
		int Angle = START_ANGLE;
		// Resting angles move from 28, 58, 88, 118 to 45, 75, 105, 135 for four icons, and from
		// 28, 63, 98 to 55, 90, 125 for three.
		angdeg = Angle + offsetAngle * timeTick;
		float x1 = (float) (screenWH[0] / 2 - radius * Math.cos(Math.toRadians(angdeg))) - bitmaps[0].getWidth();
		float y1 = heightNoStatusBar - (float) (radius * Math.sin(Math.toRadians(angdeg)));
		if (xyf1 == null) {
			xyf1 = new float[] { x1, y1 };
		}
		xyf1[0] = x1;
		xyf1[1] = y1;
		canvas.drawBitmap(bitmaps[0], x1, y1, null);
		avatars[0].set(x1, y1, x1 + bitmaps[0].getWidth(), y1 + bitmaps[0].getHeight());
		avatars[0].drawText(canvas, x1, y1, bitmaps[0]);

		// Each icon is drawn at the resting angle with its own horizontal shift, and its hit
		// rectangle is refreshed every frame.
		Angle += bitmaps.length == 4 ? 30 : 35;
		angdeg = Angle + offsetAngle * timeTick;

		x1 = (float) (screenWH[0] / 2 - radius * Math.cos(Math.toRadians(angdeg))) - bitmaps[1].getWidth() * 3 / (bitmaps.length == 4 ? 4 : 6);
		y1 = heightNoStatusBar - (float) (radius * Math.sin(Math.toRadians(angdeg)));
		if (xyf2 == null) {
			xyf2 = new float[] { x1, y1 };
		}
		xyf2[0] = x1;
		xyf2[1] = y1;
		canvas.drawBitmap(bitmaps[1], x1, y1, null);
		avatars[1].set(x1, y1, x1 + bitmaps[1].getWidth(), y1 + bitmaps[1].getHeight());
		avatars[1].drawText(canvas, x1, y1, bitmaps[1]);

		Angle += bitmaps.length == 4 ? 30 : 35;
		angdeg = Angle + offsetAngle * timeTick;
		x1 = (float) (screenWH[0] / 2 - radius * Math.cos(Math.toRadians(angdeg))) - (bitmaps.length == 4 ? bitmaps[2].getWidth() / 3 : 0);
		y1 = heightNoStatusBar - (float) (radius * Math.sin(Math.toRadians(angdeg)));
		canvas.drawBitmap(bitmaps[2], x1, y1, null);
		avatars[2].set(x1, y1, x1 + bitmaps[2].getWidth(), y1 + bitmaps[2].getHeight());
		avatars[2].drawText(canvas, x1, y1, bitmaps[2]);

		if (bitmaps.length == 4) {
			Angle += 30;
			angdeg = Angle + offsetAngle * timeTick;
			x1 = (float) (screenWH[0] / 2 - radius * Math.cos(Math.toRadians(angdeg)));
			y1 = heightNoStatusBar - (float) (radius * Math.sin(Math.toRadians(angdeg)));
			canvas.drawBitmap(bitmaps[3], x1, y1, null);
			avatars[3].set(x1, y1, x1 + bitmaps[3].getWidth(), y1 + bitmaps[3].getHeight());
			avatars[3].drawText(canvas, x1, y1, bitmaps[3]);
		}
	}

	private void drawCircle(Canvas canvas) {
		int Angle = START_ANGLE;
		for (int i = 0; i < bitmaps.length; i++) {
			Angle = drawBitmap(canvas, Angle, i);
		}

	}

	private int drawBitmap(Canvas canvas, int Angle, int i) {
		// The icon's resting point on the big circle, as a height above the baseline and an x
		// coordinate.
		float bitmapY = (float) (radius * Math.sin(Math.toRadians(Angle)));
		float bitmapX1 = screenWH[0] / 2 - (float) (radius * Math.cos(Math.toRadians(Angle)));
		// Centre on the baseline of a circle through that point and through the screen centre on
		// the baseline; its radius is the distance from there to the screen centre.
		float cx = getRx(bitmapX1, screenWH[0] / 2, bitmapY, 0);
		float r = Math.abs(screenWH[0] / 2 - cx);

		// The point's angle on that smaller circle; scaling it by timeTick starts each icon at
		// angle 0 and swings it up, past its target while timeTick exceeds 1.
		float bitmapXF = getAngle(cx, r, bitmapX1, bitmapY);
		float realAngle = timeTick * bitmapXF;

		float bitmapX, bitmapY2;
		// Icons except the last are shifted left by their width; the last one swings in from angle
		// 180 instead.
		if (i != bitmaps.length - 1) {
			bitmapX = cx + (float) (r * Math.cos(Math.toRadians(realAngle)) - bitmaps[i].getWidth());
			bitmapY2 = heightNoStatusBar - (float) (r * Math.sin(Math.toRadians(realAngle)));
			canvas.drawBitmap(bitmaps[i], bitmapX, bitmapY2, null);
		} else {
			// Interpolates from 180 at timeTick 0 to the target angle at 1, sweeping the opposite
			// way to the others.
			bitmapXF = 180 - (180 - bitmapXF) * timeTick;
			bitmapX = cx + (float) (r * Math.cos(Math.toRadians(bitmapXF)));
			bitmapY2 = heightNoStatusBar - (float) (r * Math.sin(Math.toRadians(bitmapXF)));
			canvas.drawBitmap(bitmaps[i], bitmapX, bitmapY2, null);
		}
		avatars[i].drawText(canvas, bitmapX, bitmapY2, bitmaps[i]);
		Angle += bitmaps.length == 4 ? 30 : 35;
		return Angle;
	}

	public float getRx(float x1, float x2, float y1, float y2) {
		// From x1 squared + y1 squared = x2 squared + y2 squared after moving both points relative
		// to a centre on the x axis; equal x1 and x2 divide by zero.
		return (float) ((Math.pow(y2, 2) - Math.pow(y1, 2) + Math.pow(x2, 2) - Math.pow(x1, 2)) / (2.0f * (x2 - x1)));
	}

	/**
	 * 点在圆上的角度，圆心在点右侧时取180度减去该角度
	 */
	private float getAngle(float x2, float y2, float x1, float y1) {
		// asin only returns 0 to 90 degrees, so a point left of the centre is mapped to 180 minus
		// that angle.
		float slid = y1 / y2;
		float var = (float) Math.toDegrees(Math.asin(slid));
		if (x2 > x1) {
			var = 180 - var;
		}
		return var;
	}

	/**
	 * 图标点击监听器
	 */
	public interface HideListener {
		void start(int position);
	}

	/**
	 * 将一个bitmap的坐标信息记录
	 */
	private class Avatar extends RectF {

		private String text;

		private Avatar(float left, float top, float right, float bottom) {
			super(left, top, right, bottom);
		}

		@Override
		public boolean contains(float x, float y) {
			// The icon's bounds grown by TOUCH_EXPAND pixels on every side, inclusive at the
			// edges.
			if ((x >= left - TOUCH_EXPAND && x <= right + TOUCH_EXPAND && y >= top - TOUCH_EXPAND && y <= bottom + TOUCH_EXPAND)) {
				return true;
			}
			return false;
		}

		/**
		 * 在图标右上角绘制消息气泡及其文字
		 */
		public void drawText(Canvas canvas, float x, float y, Bitmap bm) {
			if (!TextUtils.isEmpty(text)) {
				// The bubble sits two thirds across the icon and a quarter of its height above its
				// top, using integer division on the bitmap size.
				float x2 = x + bm.getWidth() * 2 / 3;
				float y2 = y - bm.getHeight() / 4;
				canvas.drawBitmap(msgBitmap, x2, y2, null);
				// Text is centred horizontally by the paint's CENTER alignment and vertically by
				// placing the baseline half a digit height below the bubble's middle.
				canvas.drawText(text, x2 + msgBitmap.getWidth() / 2, y2 + (msgBitmap.getHeight() + textHeight) / 2, paint);
			}
		}
	}

}
