package com.dalnenia.nunchee.fx.ott.components.common.pagination
