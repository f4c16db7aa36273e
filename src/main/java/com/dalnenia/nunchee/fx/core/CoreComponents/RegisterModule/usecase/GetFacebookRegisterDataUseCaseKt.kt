package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase
