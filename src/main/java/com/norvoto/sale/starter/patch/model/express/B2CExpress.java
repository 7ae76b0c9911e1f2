/*
 * Declares a serializable type that has no fields or methods of its own.
 */
package com.norvoto.sale.starter.patch.model.express;

import java.io.Serializable;

public class B2CExpress implements Serializable {

}
