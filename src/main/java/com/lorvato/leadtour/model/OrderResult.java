/*
 * Response wrapper whose data carries an order number and a service id.
 */
package com.lorvato.leadtour.model;

/**
 * 订单的返回
 * 
 */
public class OrderResult extends JsonResult {
	public purchase data;

	public purchase getData() {
		return data;
	}

	public void setData(purchase data) {
		this.data = data;
	}

	public class purchase {
		public String orderNo;
		public String serviceId;

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		/**
		 * These accessors read and write the serviceId field. Both fields are public, so callers
		 * may also use them directly.
		 */
		public String getServiced() {
			return serviceId;
		}

		public void setServiced(String serviced) {
			serviceId = serviced;
		}

	}
}
