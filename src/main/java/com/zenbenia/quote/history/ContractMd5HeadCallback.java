/*
 * Receives the HEAD result for a full code table and puts the loader's saved hash in strings[0]
 * and the object's Content-MD5 in strings[1] for the caller to compare; a failure leaves the array
 * untouched.
 */
package com.zenbenia.quote.history;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;

public final class ContractMd5HeadCallback
  implements OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>
{
  public ContractMd5HeadCallback(CodeTableLoader loader, String[] strings){
    this.loader = loader;
    this.strings = strings;
  }
  final CodeTableLoader loader;
  /**
   * Needs at least two slots.
   */
  final String[] strings;

  @Override
  public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
    strings[0] = loader.getContractAllMd5();
    strings[1] = result.getMetadata().getContentMD5();
  }

  @Override
  public void onFailure(HeadObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
  }
}
