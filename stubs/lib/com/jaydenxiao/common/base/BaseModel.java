// Stands in for the unpublished jaydenxiao common library (com.jaydenxiao.common).
package com.jaydenxiao.common.base;

public interface BaseModel {
}
