/*
 * Wraps a caller's callback for the news-count fetch. It stores the reply's content as the shared
 * count, forwards success only when that content exists, and shows no errors.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.NewsCountDto;

final class NewsCountCallback extends ApiCallback<NewsCountDto> {
    /**
     * May be null; errors and session failures are handled by this object and are not forwarded to
     * it.
     */
    final ApiCallback callback;

    NewsCountCallback(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    protected final boolean needShowError() {
        return false;
    }

    @Override
    public final void onRequestSuccess(BaseDTO baseDTO) {
        NewsCountDto newsCountDto = (NewsCountDto) baseDTO;
        if (newsCountDto != null && newsCountDto.content != null) {
            NewsCountApi.newsCount = newsCountDto.content;
            if (this.callback != null) {
                this.callback.onRequestSuccess(baseDTO);
            }
        }
    }
}
