package net.garvitor.biqu.bean.response;

import net.garvitor.biqu.bean.FlightsV2;
import net.garvitor.biqu.network.base.BaseResponse;

/**
 * Search result under key object, typed FlightsV2 unlike the international response.
 */
public class DoAdvancedSearchResponse extends BaseResponse{
	FlightsV2 object;

	public FlightsV2 getObject() {
		return object;
	}
}
