/*
 * Holds the screen positions and sizes of the game's buttons, panels, markers, dialogs and text.
 * They start in an 800 by 480 design space, and layout converts them in place to device pixels.
 * layout reads screenWidth and screenHeight, so these need to hold the real screen size before it
 * runs. It keeps the smaller axis ratio as a uniform scale and centres the design along the other
 * axis. Most values are scaled and then moved by half the leftover space. Some move by all of it,
 * some are not moved, and bannerRect and topBarRect are stretched per axis instead. All state is
 * static and shared, and the laidOut flag makes every call after the first change only scale and
 * possibly exactScale.
 */
package com.mellario.cac.gangwu.game;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Static-only holder whose fields are read directly, so anything read before the first layout call
 * sees design-space numbers.
 */
public final class ScreenLayout {
    /**
     * Set at the end of the first layout pass; while true, later calls skip all recomputation, so
     * the in-place offset additions are never applied twice.
     */
    private static boolean laidOut = false;
    /**
     * Cleared by layout only when the chosen scale is exactly 1 and the two ratios differ, e.g.
     * ratios 1.0 and 1.2; nothing here sets it back to true.
     */
    public static boolean exactScale = true;
    /**
     * The hard-coded coordinates below are in this design space until layout rewrites them.
     */
    public static float designWidth = 800.0f, designHeight = 480.0f; // 屏幕设计分辨率

    /**
     * screenWidth and screenHeight feed the leftover-space calculation in layout; scale is
     * rewritten on every layout call, even after laidOut is set.
     */
    public static float screenWidth, screenHeight, scale;
    
    // 通用图块尺寸
    public static int tileSize = 56, tileLargeSize = 77;
    /**
     * Like tileSize and tileLargeSize, not touched by layout, so it keeps its unscaled values.
     */
    public static Rect hitboxRect = new Rect(3, 5, 30, 29);
    
    // 控件尺寸
    public static int buttonSize = 40, cellWidth = 56, cellHeight;
    /**
     * layout scales panelOffsetX and panelOffsetY and adds the centring offset to one of them;
     * iconSize is not rescaled.
     */
    public static int iconSize = 28, panelOffsetX = 400, panelOffsetY = 148;
    /**
     * layout recomputes maxWidth from a design value of 100; cellTop and cellHeight stay 0 until
     * layout runs.
     */
    public static int maxWidth = 500, cellTop;
    
    // 文本相关
    public static float labelSizeSmall = 15, labelSizeMedium = 17; // 小文本和中等文本尺寸
    public static float iconPadX = 20, iconPadY = 20, textPadX = 20;
    /**
     * strokeWidth is scaled like the text sizes.
     */
    public static float textSizeLarge = 22, textSizeXLarge = 22, textSpacing = 15, strokeWidth = 6;
    
    // 四角按钮区域（上左、下左、下右、上右）
    public static RectF[] cornerButtons = new RectF[] {
        new RectF(10f, 12f, 110f, 158f),
        new RectF(10f, 300f, 110f, 446f),
        new RectF(560f, 300f, 660f, 446f),
        new RectF(688f, 12f, 788f, 158f)
    };
    
    // 侧边按钮区域（上左、下左、下右、上右）
    public static RectF[] sideButtons = new RectF[] {
        new RectF(12f, 55f, 108f, 133f),
        new RectF(12f, 343f, 108f, 422f),
        new RectF(562f, 343f, 658f, 423f),
        new RectF(690f, 53f, 786f, 133f)
    };
    
    // 小型按钮区域（上左、下左、下右、上右）
    public static RectF[] smallButtons = new RectF[] {
        new RectF(10f, 164f, 50f, 220f),
        new RectF(10f, 239f, 50f, 295f),
        new RectF(470f, 342f, 526f, 419f),
        new RectF(590f, 164f, 630f, 220f)
    };
    
    // 面板区域
    public static RectF panelRect = new RectF(425f, 211f, 520f, 342f);
    /**
     * Both panel rects are reset from design values, then shifted along the centred axis by one
     * offset, like the buttons.
     */
    public static RectF panelRectAlt = new RectF(433f, 211f, 528f, 342f);
    /**
     * Scaled by layout but shifted only when centring vertically; in the horizontal case they keep
     * their scaled values.
     */
    public static float menuTopA = 280f, menuTopB = 311f;
    
    // 标记尺寸
    public static float markerSize = 16, iconWidth = 30f, iconHeight = 27f, markerGap = 5f;
    
    // 标记区域
    public static RectF[] markerRects = new RectF[] {
        new RectF(160f, 134f, 176f, 160f),
        new RectF(154f, 306f, 170f, 332f),
        new RectF(560f, 267f, 576f, 293f),
        new RectF(629f, 134f, 645f, 160f)
    };
    /**
     * Empty until layout derives them from markerRects: a strip iconWidth wide to the right of
     * markers 0 and 1 and to the left of markers 2 and 3.
     */
    public static RectF[] markerShadows = new RectF[] {
        new RectF(), new RectF(), new RectF(), new RectF()
    };
    
    // 图标区域
    public static RectF[] iconRects = new RectF[] {
        new RectF(45f, 72f, 45f + iconWidth, 72f + iconHeight),
        new RectF(45f, 360f, 45f + iconWidth, 360f + iconHeight),
        new RectF(595f, 360f, 595f + iconWidth, 360f + iconHeight),
        new RectF(722f, 72f, 722f + iconWidth, 72f + iconHeight)
    };
    
    // 顶部/横幅区域
    public static RectF topBarRect = new RectF(361f, 1f, 460f, 154f);
    /**
     * layout stretches this rect and topBarRect with the separate horizontal and vertical ratios
     * and adds no offset, so they follow the whole screen rather than the centred design.
     */
    public static RectF bannerRect = new RectF(476f, 224f, 525f, 240f);
    
    // 阴影和条的尺寸
    public static float shadowOffset = 6f, barHeightA = 54f, barHeightB = 58f;
    
    // 地图尺寸
    public static float mapWidth = 768f, mapHeight = 465f;
    
    // 对话框区域
    public static RectF panelLargeRect = new RectF(583f, 280f, 953f, 650f);
    /**
     * Both dialog panels extend past 800 by 480 in design units; layout shifts them by twice the
     * offset, anchoring them to the far edge.
     */
    public static RectF panelMediumRect = new RectF(653f, 350f, 883f, 580f);
    
    // 各种面板顶部
    public static int panelTopA = 165, panelTopB = 120, panelTopC = 150, panelTopD = 150;
    
    // 槽位区域 (共 9 个)
    public static RectF slotRect1 = new RectF(688f, 382f, 800f, 480f);
    /**
     * The slot rects are anchored to the far edge: layout adds twice the offset, which is the
     * whole leftover space.
     */
    public static RectF slotRect2 = new RectF(563f, 435f, 603f, 475f);
    public static RectF slotRect3 = new RectF(626f, 310f, 666f, 350f);
    public static RectF slotRect4 = new RectF(745f, 260f, 785f, 300f);
    public static RectF slotRect5 = new RectF(626f, 432f, 679f, 477f);
    public static RectF slotRect6 = new RectF(667f, 358f, 720f, 403f);
    public static RectF slotRect7 = new RectF(739f, 328f, 792f, 373f);
    public static RectF slotRect8 = new RectF(732f, 422f, 785f, 465f);
    public static RectF slotRect9 = new RectF(723f, 413f, 794f, 475f);
    
    // 地图元素尺寸
    public static int coinWidth = 105, coinHeight = 120;
    
    // 顶部图标区域
    public static RectF topIconRect1 = new RectF(239f, 1f, 281f, 43f);
    /**
     * The top icon rects are shifted only in the horizontal case; in vertical centring they stay
     * at the top of the screen.
     */
    public static RectF topIconRect2 = new RectF(543f, 1f, 585f, 43f);
    public static RectF topIconRect3 = new RectF(617f, 1f, 659f, 43f);
    
    // 侧边图标区域
    public static RectF sideIconRect1 = new RectF(230f, 0f, 290f, 49f);
    /**
     * Same rule as the top icons: scaled, then shifted horizontally only.
     */
    public static RectF sideIconRect2 = new RectF(534f, 0f, 594f, 49f);
    public static RectF sideIconRect3 = new RectF(608f, 0f, 668f, 49f);
    
    // 边界矩形
    public static RectF[] borderRects;
    
    // 尺寸和间距
    public static float[] marginsA = new float[] {
        10f, 10f, 10f, 10f
    };
    /**
     * Gauge size is scaled only and never offset.
     */
    public static float gaugeWidth = 350f, gaugeHeight = 200f;
    /**
     * The four entries are scaled one by one in layout, with no offset.
     */
    public static float[] paddingA = new float[] {
        20f, 10f, 15f, 10f
    };
    public static float[] paddingB = new float[] {
        15f, 10f, 20f, 10f
    };
    
    // 对话框位置尺寸
    public static float dialogX = 255f, dialogYA = 200f, dialogHeight = 92f;
    /**
     * layout scales these; dialogX and dialogWidth gain the offset when centring horizontally, and
     * dialogYA and dialogYB gain it when centring vertically.
     */
    public static float dialogGap = 22f, dialogWidth = 480f, dialogYB = 200f;
    
    // 多边形点
    public static float[][] pointsA = new float[][] {
        { 383f, 230f },
        { 421f, 221f },
        { 413f, 251f }
    };
    
    // 标签区域
    public static RectF labelRectA = new RectF(241f, 227f, 369f, 260f);
    /**
     * Both label rects receive the offX and offY pair from layout, so they move with the design on
     * whichever axis is centred.
     */
    public static RectF labelRectB = new RectF(462f, 227f, 587f, 260f);
    
    // 字体尺寸
    public static float fontSizeA = 13f, fontSizeB = 26f, fontSizeC = 34f;
    /**
     * Text origins: scaled, then moved by offX and offY.
     */
    public static float xOffsetA = 210f, yOffsetA = 180f, xOffsetB = 452f, yOffsetB = 180f;
    /**
     * Corner radius is a length, so it is scaled only.
     */
    public static float radius = 8f;
    
    // 更多多边形点
    public static float[][] pointsB = new float[][] {
        { 413f, 219f },
        { 368f, 224f },
        { 406f, 243f }
    };
    /**
     * Scaled only, never offset.
     */
    public static float heightA = 47f, heightB = 43f;
    
    // 其他尺寸
    public static int intSizeA = 22, intSizeB = 26, intSizeC = 66, intSizeD = 64, intSizeE = 66;
    /**
     * layout scales these values and truncates them to int.
     */
    public static int intSizeF = 68, intSizeG = 121, intSizeH = 118;
    
    // 矩形边界
    public static int[] boundsA = new int[] {
        -25, -25, 520, 635
    };
    /**
     * layout shifts every entry of boundsA by offX and every entry of boundsB by offY.
     */
    public static int[] boundsB = new int[] {
        -25, 253, 255, -25
    };

    // ==================== 布局方法 ====================
    
    /**
     * 布局计算，根据水平和垂直缩放比例计算各元素的缩放和位置
     * @param horizontalRatio 水平缩放比例
     * @param verticalRatio 垂直缩放比例
     */
    public static void layout(float horizontalRatio, float verticalRatio) {
        float scaleFactor;
        float offset;
        // True when the screen is relatively wider than the design, so height limits the scale and
        // spare width is split on both sides; equal ratios take the else branch.
        boolean isHorizontalOffset = horizontalRatio > verticalRatio;
        
        // E.g. ratios 1.6 and 1.5 with screenWidth 1280: scale 1.5, design width 1200, leftover
        // 80, offset 40 on each side.
        if (isHorizontalOffset) {
            scaleFactor = verticalRatio;
            float totalDesignWidth = designWidth * scaleFactor;
            float leftover = screenWidth - totalDesignWidth;
            offset = leftover / 2.0f;
        } else {
            // E.g. ratios 1.5 and about 1.667 with screenHeight 800: scale 1.5, design height 720,
            // leftover 80, offset 40 above and below.
            scaleFactor = horizontalRatio;
            float totalDesignHeight = designHeight * scaleFactor;
            float leftover = screenHeight - totalDesignHeight;
            offset = leftover / 2.0f;
        }
        // Assigned on every call, so a later call with other ratios changes scale while the values
        // derived below keep the first call's results.
        scale = scaleFactor;
        // exactScale turns false only in the else branch: scale is exactly 1 but the other axis
        // has room left.
        if (scale != 1.0f || horizontalRatio == verticalRatio) {
            // 保持默认值
        } else {
            exactScale = false;
        }
        // Everything below runs once; it both resets values from design numbers and adds offsets
        // in place.
        if (!laidOut) {
            // Stretched per axis with no offset, so this rect covers the same fraction of the
            // screen whatever its aspect.
            bannerRect.left = 476.0f * horizontalRatio;
            bannerRect.top = 224.0f * verticalRatio;
            bannerRect.right = 525.0f * horizontalRatio;
            bannerRect.bottom = 240.0f * verticalRatio;
            // The int casts truncate, e.g. 56 at scale 1.3 gives 72 from 72.8, so these sizes can
            // be up to one pixel short.
            buttonSize = (int) (40.0f * scale);
            cellWidth = (int) (56.0f * scale);
            cellHeight = (int) (56.0f * scale);
            cellTop = (int) (77.0f * scale);
            panelOffsetX = (int) (400.0f * scale);
            panelOffsetY = (int) (148.0f * scale);
            maxWidth = (int) (100.0f * scale);
            // Only the centred axis gets the offset, matching the button rects below.
            if (isHorizontalOffset) {
                panelOffsetX = (int) (panelOffsetX + offset);
            } else {
                panelOffsetY = (int) (panelOffsetY + offset);
            }
            labelSizeSmall = 15.0f * scale;
            labelSizeMedium = 17.0f * scale;
            iconPadX = 20.0f * scale;
            iconPadY = 20.0f * scale;
            textPadX = 20.0f * scale;
            textSizeLarge = 22.0f * scale;
            textSizeXLarge = 22.0f * scale;
            textSpacing = 15.0f * scale;
            // Each rect is first set to its scaled design position; the loops that follow then add
            // the centring offset once.
            cornerButtons[0].set(10.0f * scale, 12.0f * scale, 110.0f * scale, 158.0f * scale);
            cornerButtons[1].set(10.0f * scale, 300.0f * scale, 110.0f * scale, 446.0f * scale);
            cornerButtons[2].set(560.0f * scale, 300.0f * scale, 660.0f * scale, 446.0f * scale);
            cornerButtons[3].set(688.0f * scale, 12.0f * scale, 788.0f * scale, 158.0f * scale);
            sideButtons[0].set(12.0f * scale, 55.0f * scale, 108.0f * scale, 133.0f * scale);
            sideButtons[1].set(12.0f * scale, 343.0f * scale, 108.0f * scale, 422.0f * scale);
            sideButtons[2].set(562.0f * scale, 343.0f * scale, 658.0f * scale, 423.0f * scale);
            sideButtons[3].set(690.0f * scale, 53.0f * scale, 786.0f * scale, 133.0f * scale);
            smallButtons[0].set(10.0f * scale, 164.0f * scale, 50.0f * scale, 220.0f * scale);
            smallButtons[1].set(10.0f * scale, 239.0f * scale, 50.0f * scale, 295.0f * scale);
            smallButtons[2].set(470.0f * scale, 342.0f * scale, 526.0f * scale, 414.0f * scale);
            smallButtons[3].set(590.0f * scale, 164.0f * scale, 630.0f * scale, 220.0f * scale);
            panelRect.set(425.0f * scale, 211.0f * scale, 520.0f * scale, 342.0f * scale);
            panelRectAlt.set(433.0f * scale, 211.0f * scale, 528.0f * scale, 342.0f * scale);
            // Buttons on both sides move by the same single offset, which keeps the whole design
            // block centred rather than pinned to either edge.
            if (isHorizontalOffset) {
                RectF[] corners = cornerButtons;
                for (RectF r : corners) {
                    r.left += offset;
                    r.right += offset;
                }
                RectF[] sides = sideButtons;
                for (RectF r2 : sides) {
                    r2.left += offset;
                    r2.right += offset;
                }
                RectF[] smalls = smallButtons;
                for (RectF r3 : smalls) {
                    r3.left += offset;
                    r3.right += offset;
                }
                panelRect.left += offset;
                panelRect.right += offset;
                panelRectAlt.left += offset;
                panelRectAlt.right += offset;
            } else {
                RectF[] corners2 = cornerButtons;
                for (RectF r4 : corners2) {
                    r4.top += offset;
                    r4.bottom += offset;
                }
                RectF[] sides2 = sideButtons;
                for (RectF r5 : sides2) {
                    r5.top += offset;
                    r5.bottom += offset;
                }
                RectF[] smalls2 = smallButtons;
                for (RectF r6 : smalls2) {
                    r6.top += offset;
                    r6.bottom += offset;
                }
                panelRect.top += offset;
                panelRect.bottom += offset;
                panelRectAlt.top += offset;
                panelRectAlt.bottom += offset;
            }
            // These sizes are scaled before the rects that use them: markerShadows and iconRects
            // read iconWidth and iconHeight, so moving these lines later would mix design and
            // pixel units.
            markerSize = 16.0f * scale;
            iconWidth = 30.0f * scale;
            iconHeight = 27.0f * scale;
            markerGap = 5.0f * scale;
            menuTopA = 280.0f * scale;
            menuTopB = 311.0f * scale;
            markerRects[0].set(164.0f * scale, 134.0f * scale, 180.0f * scale, 160.0f * scale);
            markerRects[1].set(164.0f * scale, 306.0f * scale, 180.0f * scale, 332.0f * scale);
            markerRects[2].set(590.0f * scale, 267.0f * scale, 606.0f * scale, 293.0f * scale);
            markerRects[3].set(620.0f * scale, 134.0f * scale, 636.0f * scale, 160.0f * scale);
            // Built from markers that are scaled but not yet shifted, which is why the loops below
            // shift the shadows as well; each bottom edge gets one extra scaled unit.
            markerShadows[0].set(markerRects[0].right, markerRects[0].top, markerRects[0].right + iconWidth, markerRects[0].bottom + (scale * 1.0f));
            markerShadows[1].set(markerRects[1].right, markerRects[1].top, markerRects[1].right + iconWidth, markerRects[1].bottom + (scale * 1.0f));
            markerShadows[2].set(markerRects[2].left - iconWidth, markerRects[2].top, markerRects[2].left, markerRects[2].bottom + (scale * 1.0f));
            markerShadows[3].set(markerRects[3].left - iconWidth, markerRects[3].top, markerRects[3].left, markerRects[3].bottom + (scale * 1.0f));
            // Scaled top-left corners; each rect's size comes from the scaled iconWidth and
            // iconHeight.
            float[][] iconPos = {
                    {45.0f * scale, 72.0f * scale},
                    {45.0f * scale, 360.0f * scale},
                    {595.0f * scale, 360.0f * scale},
                    {722.0f * scale, 72.0f * scale}
            };
            iconRects[0].set(iconPos[0][0], iconPos[0][1], iconPos[0][0] + iconWidth, iconPos[0][1] + iconHeight);
            iconRects[1].set(iconPos[1][0], iconPos[1][1], iconPos[1][0] + iconWidth, iconPos[1][1] + iconHeight);
            iconRects[2].set(iconPos[2][0], iconPos[2][1], iconPos[2][0] + iconWidth, iconPos[2][1] + iconHeight);
            iconRects[3].set(iconPos[3][0], iconPos[3][1], iconPos[3][0] + iconWidth, iconPos[3][1] + iconHeight);
            // Markers, shadows and icons all move by one offset along the centred axis.
            if (isHorizontalOffset) {
                RectF[] markers = markerRects;
                for (RectF r7 : markers) {
                    r7.left += offset;
                    r7.right += offset;
                }
                RectF[] shadows = markerShadows;
                for (RectF r8 : shadows) {
                    r8.left += offset;
                    r8.right += offset;
                }
                RectF[] icons = iconRects;
                for (RectF r9 : icons) {
                    r9.left += offset;
                    r9.right += offset;
                }
            } else {
                // menuTopA and menuTopB are y positions, so they move only in the vertical case.
                menuTopA += offset;
                menuTopB += offset;
                RectF[] markers2 = markerRects;
                for (RectF r10 : markers2) {
                    r10.top += offset;
                    r10.bottom += offset;
                }
                RectF[] shadows2 = markerShadows;
                for (RectF r11 : shadows2) {
                    r11.top += offset;
                    r11.bottom += offset;
                }
                RectF[] icons2 = iconRects;
                for (RectF r12 : icons2) {
                    r12.top += offset;
                    r12.bottom += offset;
                }
            }
            // Stretched per axis like bannerRect, with no offset.
            topBarRect.set(361.0f * horizontalRatio, 1.0f * verticalRatio, 460.0f * horizontalRatio, 154.0f * verticalRatio);
            shadowOffset = 6.0f * scale;
            barHeightA = 54.0f * scale;
            barHeightB = 58.0f * scale;
            // The map size starts at the scaled design size and grows below by the full leftover
            // on the centred axis.
            mapWidth = 768.0f * scale;
            mapHeight = 465.0f * scale;
            panelLargeRect.set(583.0f * scale, 280.0f * scale, 953.0f * scale, 650.0f * scale);
            panelMediumRect.set(653.0f * scale, 350.0f * scale, 883.0f * scale, 580.0f * scale);
            slotRect1.set(688.0f * scale, 382.0f * scale, 800.0f * scale, 480.0f * scale);
            slotRect2.set(563.0f * scale, 435.0f * scale, 603.0f * scale, 475.0f * scale);
            slotRect3.set(626.0f * scale, 310.0f * scale, 666.0f * scale, 350.0f * scale);
            slotRect4.set(745.0f * scale, 260.0f * scale, 785.0f * scale, 300.0f * scale);
            slotRect5.set(626.0f * scale, 432.0f * scale, 679.0f * scale, 477.0f * scale);
            slotRect6.set(667.0f * scale, 358.0f * scale, 720.0f * scale, 403.0f * scale);
            slotRect7.set(739.0f * scale, 328.0f * scale, 792.0f * scale, 373.0f * scale);
            slotRect8.set(732.0f * scale, 422.0f * scale, 785.0f * scale, 465.0f * scale);
            slotRect9.set(723.0f * scale, 413.0f * scale, 794.0f * scale, 475.0f * scale);
            // Twice the offset is the whole leftover. With offset 40 at scale 1.5, slotRect1.right
            // becomes 800 × 1.5 + 80 = 1280, the screen width, and mapWidth becomes 1152 + 80 =
            // 1232.
            if (isHorizontalOffset) {
                mapWidth += 2.0f * offset;
                panelLargeRect.left += 2.0f * offset;
                panelLargeRect.right += 2.0f * offset;
                panelMediumRect.left += 2.0f * offset;
                panelMediumRect.right += 2.0f * offset;
                slotRect1.left += 2.0f * offset;
                slotRect1.right += 2.0f * offset;
                slotRect2.left += 2.0f * offset;
                slotRect2.right += 2.0f * offset;
                slotRect3.left += 2.0f * offset;
                slotRect3.right += 2.0f * offset;
                slotRect4.left += 2.0f * offset;
                slotRect4.right += 2.0f * offset;
                slotRect5.left += 2.0f * offset;
                slotRect5.right += 2.0f * offset;
                slotRect6.left += 2.0f * offset;
                slotRect6.right += 2.0f * offset;
                slotRect7.left += 2.0f * offset;
                slotRect7.right += 2.0f * offset;
                slotRect8.left += 2.0f * offset;
                slotRect8.right += 2.0f * offset;
                slotRect9.left += 2.0f * offset;
                slotRect9.right += 2.0f * offset;
            } else {
                mapHeight += 2.0f * offset;
                panelLargeRect.top += 2.0f * offset;
                panelLargeRect.bottom += 2.0f * offset;
                panelMediumRect.top += 2.0f * offset;
                panelMediumRect.bottom += 2.0f * offset;
                slotRect1.top += 2.0f * offset;
                slotRect1.bottom += 2.0f * offset;
                slotRect2.top += 2.0f * offset;
                slotRect2.bottom += 2.0f * offset;
                slotRect3.top += 2.0f * offset;
                slotRect3.bottom += 2.0f * offset;
                slotRect4.top += 2.0f * offset;
                slotRect4.bottom += 2.0f * offset;
                slotRect5.top += 2.0f * offset;
                slotRect5.bottom += 2.0f * offset;
                slotRect6.top += 2.0f * offset;
                slotRect6.bottom += 2.0f * offset;
                slotRect7.top += 2.0f * offset;
                slotRect7.bottom += 2.0f * offset;
                slotRect8.top += 2.0f * offset;
                slotRect8.bottom += 2.0f * offset;
                slotRect9.top += 2.0f * offset;
                slotRect9.bottom += 2.0f * offset;
            }
            topIconRect1.set(239.0f * scale, 1.0f * scale, 281.0f * scale, 43.0f * scale);
            topIconRect2.set(543.0f * scale, 1.0f * scale, 585.0f * scale, 43.0f * scale);
            topIconRect3.set(617.0f * scale, 1.0f * scale, 659.0f * scale, 43.0f * scale);
            sideIconRect1.set(230.0f * scale, 0.0f * scale, 290.0f * scale, 49.0f * scale);
            sideIconRect2.set(534.0f * scale, 0.0f * scale, 594.0f * scale, 49.0f * scale);
            sideIconRect3.set(608.0f * scale, 0.0f * scale, 668.0f * scale, 49.0f * scale);
            // These icons move only when centring horizontally.
            if (isHorizontalOffset) {
                topIconRect1.left += offset;
                topIconRect2.left += offset;
                topIconRect3.left += offset;
                sideIconRect1.left += offset;
                sideIconRect2.left += offset;
                sideIconRect3.left += offset;
                topIconRect1.right += offset;
                topIconRect2.right += offset;
                topIconRect3.right += offset;
                sideIconRect1.right += offset;
                sideIconRect2.right += offset;
                sideIconRect3.right += offset;
            }
            // Margins and paddings are scaled lengths with no offset.
            marginsA[0] = 10.0f * scale;
            marginsA[1] = 10.0f * scale;
            marginsA[2] = 10.0f * scale;
            marginsA[3] = 10.0f * scale;
            gaugeWidth = 350.0f * scale;
            gaugeHeight = 200.0f * scale;
            paddingA[0] = 20.0f * scale;
            paddingA[1] = 10.0f * scale;
            paddingA[2] = 15.0f * scale;
            paddingA[3] = 10.0f * scale;
            paddingB[0] = 15.0f * scale;
            paddingB[1] = 10.0f * scale;
            paddingB[2] = 20.0f * scale;
            paddingB[3] = 10.0f * scale;
            // Only y needs the offset here: the x values come from cornerButtons, which were
            // already shifted above, so adding offX would count the offset twice.
            float offsetY = 0.0f;
            if (!isHorizontalOffset) {
                offsetY = 0.0f + offset;
            }
            // A new array replaces any earlier one. Each rect sits 3 scaled units beside its
            // corner button, and the edges given 0 are left at 0.
            borderRects = new RectF[] {
                    new RectF(cornerButtons[0].right + (3.0f * scale), offsetY + (75.0f * scale), 0.0f, 0.0f),
                    new RectF(cornerButtons[1].right + (3.0f * scale), 0.0f, 0.0f, offsetY + (430.0f * scale)),
                    new RectF(0.0f, 0.0f, cornerButtons[2].left - (3.0f * scale), offsetY + (340.0f * scale)),
                    new RectF(0.0f, offsetY + (75.0f * scale), cornerButtons[3].left - (3.0f * scale), 0.0f)
            };
            strokeWidth = 6.0f * scale;
            dialogX = 255.0f * scale;
            dialogYA = 200.0f * scale;
            dialogWidth = 480.0f * scale;
            dialogYB = 200.0f * scale;
            // dialogX and dialogWidth both gain the horizontal offset; in the vertical case only
            // the two y values move.
            if (isHorizontalOffset) {
                dialogX += offset;
                dialogWidth += offset;
            } else {
                dialogYA += offset;
                dialogYB += offset;
            }
            dialogHeight = 92.0f * scale;
            dialogGap = 22.0f * scale;
            // Exactly one of offX and offY takes the offset and the other stays 0, so the points,
            // labels, text origins and bounds below move along the centred axis only.
            float offX = 0.0f;
            float offY = 0.0f;
            if (isHorizontalOffset) {
                offX = offset;
                offY = 0.0f;
            } else {
                offX = 0.0f;
                offY = offset;
            }
            // The triangle points are scaled and shifted one coordinate at a time.
            pointsA[0][0] = (383.0f * scale) + offX;
            pointsA[0][1] = (230.0f * scale) + offY;
            pointsA[1][0] = (421.0f * scale) + offX;
            pointsA[1][1] = (221.0f * scale) + offY;
            pointsA[2][0] = (413.0f * scale) + offX;
            pointsA[2][1] = (251.0f * scale) + offY;
            labelRectA.left = (241.0f * scale) + offX;
            labelRectA.top = (227.0f * scale) + offY;
            labelRectA.right = (366.0f * scale) + offX;
            labelRectA.bottom = (260.0f * scale) + offY;
            labelRectB.left = (462.0f * scale) + offX;
            labelRectB.top = (227.0f * scale) + offY;
            labelRectB.right = (587.0f * scale) + offX;
            labelRectB.bottom = (260.0f * scale) + offY;
            // Font sizes are scaled only; only positions take offX and offY.
            fontSizeA = 13.0f * scale;
            fontSizeB = 26.0f * scale;
            fontSizeC = 34.0f * scale;
            xOffsetA = (210.0f * scale) + offX;
            yOffsetA = (180.0f * scale) + offY;
            xOffsetB = (452.0f * scale) + offX;
            yOffsetB = (180.0f * scale) + offY;
            radius = 8.0f * scale;
            // pointsB follows the same rule as pointsA.
            pointsB[0][0] = (413.0f * scale) + offX;
            pointsB[0][1] = (219.0f * scale) + offY;
            pointsB[1][0] = (368.0f * scale) + offX;
            pointsB[1][1] = (224.0f * scale) + offY;
            pointsB[2][0] = (406.0f * scale) + offX;
            pointsB[2][1] = (243.0f * scale) + offY;
            heightA = 47.0f * scale;
            heightB = 43.0f * scale;
            // Truncating casts, as with buttonSize above.
            intSizeA = (int) (22.0f * scale);
            intSizeB = (int) (26.0f * scale);
            intSizeC = (int) (66.0f * scale);
            intSizeD = (int) (64.0f * scale);
            intSizeE = (int) (66.0f * scale);
            intSizeF = (int) (68.0f * scale);
            intSizeG = (int) (121.0f * scale);
            intSizeH = (int) (118.0f * scale);
            // boundsA holds x values and takes offX; boundsB below holds y values and takes offY.
            // The int cast truncates after the offset is added.
            boundsA[0] = (int) ((-25.0f * scale) + offX);
            boundsA[1] = (int) ((-25.0f * scale) + offX);
            boundsA[2] = (int) ((520.0f * scale) + offX);
            boundsA[3] = (int) ((635.0f * scale) + offX);
            boundsB[0] = (int) ((-25.0f * scale) + offY);
            boundsB[1] = (int) ((255.0f * scale) + offY);
            boundsB[2] = (int) ((255.0f * scale) + offY);
            boundsB[3] = (int) ((-25.0f * scale) + offY);
            // Set last, so this block runs once per process; later calls with other ratios leave
            // every value above unchanged.
            laidOut = true;
        }
    }
}
