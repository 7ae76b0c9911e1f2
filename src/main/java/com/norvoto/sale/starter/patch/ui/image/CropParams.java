package com.norvoto.sale.starter.patch.ui.image;

/**
 * The crop settings a CropHandler hands over.
 */
public class CropParams {
}
